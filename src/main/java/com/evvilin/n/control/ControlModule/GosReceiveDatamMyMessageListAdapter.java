/*
 * Renders the my-message history: added users, deleted users, door openings and resets. Rows reuse
 * views through a Holder kept in the view tag. getView checks the four kinds of event in a fixed
 * order. Each match overwrites the text and icon of any earlier match, so the last match in that
 * order is the one shown.
 */
package com.evvilin.n.control.ControlModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilin.n.control.R;
import com.evvilin.n.control.utils.DataAnalysisUtils;
import com.evvilin.n.control.utils.ResourceUtils;

import java.util.List;

@SuppressLint("InflateParams")
public class GosReceiveDatamMyMessageListAdapter extends BaseAdapter {
    Context context;
    List<ReceiveDateEntity> receiveDateList;
    Handler handler = new Handler();

    public GosReceiveDatamMyMessageListAdapter(Context context,
                                               List<ReceiveDateEntity> receiveDateList) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_gos_receive_mymessage_list, null);
            holder = new Holder();
            holder.tv_data_content = (TextView) convertView.findViewById(R.id.tv_data_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ReceiveDateEntity receiveDateEntity = receiveDateList.get(position);
        // "-1" marks an entry with no added user. Otherwise the row reads as a prefix string
        // followed by the alias.
        if (!receiveDateEntity.getAddUser().equals("-1")) {
            String addUserAlias;
            // Appends the user suffix only when the alias does not already contain it. An alias
            // "X" becomes "X" plus the suffix, while an alias that already holds the suffix is
            // left as it is.
            if (!receiveDateEntity.getAddUserAlias().contains(ResourceUtils.getText(R.string.userstr))) {
                addUserAlias = receiveDateEntity.getAddUserAlias() + ResourceUtils.getText(R.string.userstr);
            } else {
                addUserAlias = receiveDateEntity.getAddUserAlias();
            }
            holder.tv_data_content.setText(ResourceUtils.getText(R.string.addstr) + addUserAlias);
            // The added-user id goes in the first argument of getIconResourceById.
            holder.imgLeft.setImageResource(DataAnalysisUtils.getIconResourceById(receiveDateEntity.getAddUser(), null));
        }
        if (!receiveDateEntity.getDeleteUser().equals("-1")) {
            holder.tv_data_content.setText(receiveDateEntity.getDeleteUserAlias());
            // Deletion passes its id as the second argument and null as the first, the reverse of
            // the add case.
            holder.imgLeft.setImageResource(DataAnalysisUtils.getIconResourceById(null, receiveDateEntity.getDeleteUser()));
        }
        // A door-open event overrides both user events and is shown as the opener's alias plus a
        // fixed suffix.
        if (!receiveDateEntity.getOpenDoor().equals("-1")) {
            holder.tv_data_content.setText(receiveDateEntity.getOpenDoorAlias() + ResourceUtils.getText(R.string.backhome));
            holder.imgLeft.setImageResource(DataAnalysisUtils.getIconResourceById(receiveDateEntity.getOpenDoor(), null));
        }
        // Checked last, so lock status 5 wins over all the events above with the reset text and
        // icon.
        if (receiveDateEntity.getLockStatus() == 5) {
            holder.tv_data_content.setText(ResourceUtils.getText(R.string.resetdoor));
            holder.imgLeft.setImageResource(R.drawable.icon_reset);
        }
        // Every row gets its time whichever branch matched.
        holder.tv_time.setText(receiveDateEntity.getTime());
        return convertView;
    }

    class Holder {
        TextView tv_data_content;
        TextView tv_time;
        ImageView imgLeft;
    }
}
