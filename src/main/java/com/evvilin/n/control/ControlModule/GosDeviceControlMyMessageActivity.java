/*
 * Lists the user-management and door events for one device. The setup order matches the alarm
 * screen: the title, then the ListView lookup, then the empty event hook, and then initDate, which
 * needs the ListView. initDate first saves the device's my-message time through DbManager. It then
 * loads the rows from getMyMessageDatas into the list that the adapter was given.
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

public class GosDeviceControlMyMessageActivity extends GosBaseActivity implements OnClickListener {
    private GosReceiveDatamMyMessageListAdapter gosReceiveDataListAdapter;
    private ListView lv_messages;
    /**
     * Shared by reference with the adapter, so the list is filled in place rather than replaced.
     */
    private List<ReceiveDateEntity> receiveDateList = new ArrayList<ReceiveDateEntity>();
    private String deviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_device_control_mymessage);
        initTitle();
        initView();
        initEvent();
        initDate();
    }

    private void initTitle() {
        TitleBlue title = new TitleBlue(this);
        title.init(ResourceUtils.getText(R.string.mymessagetitle), ResourceUtils.getText(R.string.mymessage));
        title.initGoBackBtn();
    }


    private void initView() {
        lv_messages = (ListView) findViewById(R.id.lv_messages);
    }


    private void initEvent() {

    }



    private void initDate() {
        // May be null when the extra is missing; it goes on unchanged into both database calls.
        deviceId=getIntent().getStringExtra("deviceId");
        LatestTimeEntity timeEntity=new LatestTimeEntity();
        timeEntity.setDeviceId(deviceId);
        // Current time in seconds, rounded down and plus one, kept as text: 1700000000999 ms
        // becomes "1700000001".
        timeEntity.setMyMessageTime((System.currentTimeMillis() / 1000 + 1) + "");
        DbManager.getInstance().updateLatestTime(timeEntity);
        gosReceiveDataListAdapter = new GosReceiveDatamMyMessageListAdapter(this, receiveDateList);
        lv_messages.setAdapter(gosReceiveDataListAdapter);
        List<ReceiveDateEntity> dateList = DbManager.getInstance().getMyMessageDatas(deviceId,null);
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
