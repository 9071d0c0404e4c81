/*
 * Turns alarm-history entries into list rows, each with an icon, a text and a time. Rows are
 * reused through the view holder stored in each view's tag, so every view is looked up only once.
 * getView checks three conditions in turn, and each match overwrites the text and icon set by the
 * one before it.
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
public class GosReceiveDatamAlarmMessageListAdapter extends BaseAdapter {
    Context context;
    List<ReceiveDateEntity> receiveDateList;
    /**
     * Created on the thread that builds the adapter, unless replaced through setHandler; getView
     * never uses it.
     */
    Handler handler = new Handler();

    public GosReceiveDatamAlarmMessageListAdapter(Context context, List<ReceiveDateEntity> receiveDateList) {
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
        // Inflates a new row only when the ListView has no recycled view to hand back, and keeps
        // the looked-up views in a Holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gos_receive_alarm_list, null);
            holder = new Holder();
            holder.tv_data_content = (TextView) convertView.findViewById(R.id.tv_data_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.imgLeft = (ImageView) convertView.findViewById(R.id.imgLeft);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ReceiveDateEntity receiveDateEntity = receiveDateList.get(position);
        String alarm = receiveDateEntity.getAlarm();
        // "-1" means no door-open event. Otherwise the text is the opener's alias followed by a
        // fixed suffix, and the icon is looked up by the opener id.
        if (!receiveDateEntity.getOpenDoor().equals("-1")) {
            holder.tv_data_content.setText(receiveDateEntity.getOpenDoorAlias() + ResourceUtils.getText(R.string.openstr));
            holder.imgLeft.setImageResource(DataAnalysisUtils.getIconResourceById(receiveDateEntity.getOpenDoor(), null));

        }
        // Checked after the door-open event, so a lock status of 3 replaces its text and icon.
        if (receiveDateEntity.getLockStatus() == 3) {
            holder.tv_data_content.setText(ResourceUtils.getText(R.string.inautomode));
            holder.imgLeft.setImageResource(R.drawable.icon_door_self_lock);
        }
        // Checked last, so an alarm value of "1" wins: an entry with open door "2", lock status 3
        // and alarm "1" shows the alarm text and icon.
        if (alarm.equals("1")) {
            String alarmContent = ResourceUtils.getText(R.string.qiaolock);
            holder.tv_data_content.setText(alarmContent);
            holder.imgLeft.setImageResource(R.drawable.about_icon);
        }
        // The time is set for every row whatever matched above.
        holder.tv_time.setText(receiveDateEntity.getTime());
        return convertView;
    }

    class Holder {
        TextView tv_data_content;
        TextView tv_time;
        ImageView imgLeft;
    }
}
