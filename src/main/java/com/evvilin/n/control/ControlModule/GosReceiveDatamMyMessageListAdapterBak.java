/*
 * Binds my-message entries to a layout that has a separate text view for each event kind: added
 * user, deleted user and door opening. Rows are recycled through a Holder kept in the view tag.
 * Each event view is shown or hidden independently, so a single row can show several events at
 * once.
 */
package com.evvilin.n.control.ControlModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvilin.n.control.R;

import java.util.List;

@SuppressLint("InflateParams")
public class GosReceiveDatamMyMessageListAdapterBak extends BaseAdapter {
	Context context;
	List<ReceiveDateEntity> receiveDateList;
	Handler handler = new Handler();

	public GosReceiveDatamMyMessageListAdapterBak(Context context, List<ReceiveDateEntity> receiveDateList) {
		super();
		this.context = context;
		this.receiveDateList = receiveDateList;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public int getCount() {
		return receiveDateList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The four text views are found once, on inflation, and then reused from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gos_receive_mymessage_list, null);
			holder = new Holder();
			holder.tv_adduser_content = (TextView) convertView.findViewById(R.id.tv_adduser_content);
			holder.tv_deleteuser_content = (TextView) convertView.findViewById(R.id.tv_deleteuser_content);
			holder.tv_opendoor_content = (TextView) convertView.findViewById(R.id.tv_opendoor_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ReceiveDateEntity receiveDateEntity = receiveDateList.get(position);
		// "-1" marks the event as absent. GONE hides the view and frees its space, and the else
		// branch makes a reused row visible again.
		if (receiveDateEntity.getAddUser().equals("-1")) {
			holder.tv_adduser_content.setVisibility(View.GONE);
		} else {
			holder.tv_adduser_content.setVisibility(View.VISIBLE);
			// A fixed text prefix followed by the raw added-user value itself, not an alias.
			holder.tv_adduser_content.setText("添加了一个" + receiveDateEntity.getAddUser());
		}
		if (receiveDateEntity.getDeleteUser().equals("-1")) {
			holder.tv_deleteuser_content.setVisibility(View.GONE);
		} else {
			holder.tv_deleteuser_content.setVisibility(View.VISIBLE);
			// The deleted-user value is shown alone, with no prefix.
			holder.tv_deleteuser_content.setText(receiveDateEntity.getDeleteUser());
		}
		if (receiveDateEntity.getOpenDoor().equals("-1")) {
			holder.tv_opendoor_content.setVisibility(View.GONE);
		} else {
			holder.tv_opendoor_content.setVisibility(View.VISIBLE);
			// The door value is followed by a fixed suffix string.
			holder.tv_opendoor_content.setText(receiveDateEntity.getOpenDoor() + "回家了");
		}
		holder.tv_time.setText(receiveDateEntity.getTime());
		return convertView;
	}

	class Holder {
		TextView tv_adduser_content;
		TextView tv_deleteuser_content;
		TextView tv_opendoor_content;
		TextView tv_time;
	}
}
