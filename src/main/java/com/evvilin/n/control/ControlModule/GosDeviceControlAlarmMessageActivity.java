/*
 * Shows the alarm-message history of one device in a list. onCreate runs setup in a fixed order
 * (title, view lookup, an empty event hook, then data), because initDate uses lv_messages and
 * would fail if it had not been found yet. initDate writes a new alarm-message time for the device
 * to the database, then reads that device's alarm messages into the shared list and tells the
 * adapter to redraw.
 */
package com.evvilin.n.control.ControlModule;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.evvilin.n.control.CommonModule.GosBaseActivity;
import com.evvilin.n.control.R;
import com.evvilin.n.control.data.DbManager;
import com.evvilin.n.control.utils.ResourceUtils;
import com.evvilin.n.control.view.TitleBlue;

import java.util.ArrayList;
import java.util.List;

public class GosDeviceControlAlarmMessageActivity extends GosBaseActivity implements OnClickListener {
    private GosReceiveDatamAlarmMessageListAdapter gosReceiveDataListAdapter;
    private ListView lv_messages;
    /**
     * The adapter gets this same list object, so rows appear only by adding to it and then calling
     * notifyDataSetChanged.
     */
    private List<ReceiveDateEntity> receiveDateList = new ArrayList<ReceiveDateEntity>();
    private String deviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_device_control_alarmmessage);
        initTitle();
        initView();
        initEvent();
        initDate();
    }

    private void initTitle() {
        TitleBlue title = new TitleBlue(this);
        title.init(ResourceUtils.getText(R.string.alarmmessagetitle), ResourceUtils.getText(R.string.alarmmessage));
        title.initGoBackBtn();
    }


    private void initView() {
        lv_messages = (ListView) findViewById(R.id.lv_messages);
    }


    private void initEvent() {

    }



    private void initDate() {
        // Null if the starting Intent has no "deviceId" extra; the value is passed to DbManager as
        // it is.
        deviceId=getIntent().getStringExtra("deviceId");
        LatestTimeEntity timeEntity=new LatestTimeEntity();
        timeEntity.setDeviceId(deviceId);
        // Whole seconds since the epoch plus one, as a string: 1700000000123 ms gives 1700000000 +
        // 1, stored as "1700000001".
        timeEntity.setAlarmMessageTime((System.currentTimeMillis() / 1000 + 1) + "");
        DbManager.getInstance().updateLatestTime(timeEntity);
        gosReceiveDataListAdapter = new GosReceiveDatamAlarmMessageListAdapter(this, receiveDateList);
        lv_messages.setAdapter(gosReceiveDataListAdapter);
        // The stamp above is written before this read.
        List<ReceiveDateEntity> dateList = DbManager.getInstance().getAlarmMessageDatas(deviceId,null);
        receiveDateList.addAll(dateList);
        gosReceiveDataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }

    }


}
