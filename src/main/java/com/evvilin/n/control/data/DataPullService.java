/*
 * Pulls a lock's raw command log from the cloud in 50-row pages and stores each decoded
 * device-to-app message locally. Each start command carries a deviceId, and initDataPulStatus sets
 * a one-day window for it in the static statusMap. startPullingData then sends the first page
 * request. The shared callback saves the rows and asks for further pages by offset; on a device's
 * first pull, it also slides the window back one day at a time for about a week. The pulling flag
 * stops a second start from launching a parallel chain. Each finished chain ends with a broadcast
 * of the device id, or of data_error on failure.
 */
package com.evvilin.n.control.data;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.evvilin.n.control.CommonModule.GosDeploy;
import com.evvilin.n.control.ControlModule.ReceiveDateEntity;
import com.evvilin.n.control.DeviceModule.entity.DeviceLogEntity;
import com.evvilin.n.control.DeviceModule.entity.DeviceLogList;
import com.evvilin.n.control.utils.DataAnalysisUtils;
import com.evvilin.n.control.utils.DateUtil;
import com.evvilin.n.control.utils.http.IRequestCallback;
import com.evvilin.n.control.utils.http.MyXutils;
import com.evvilin.n.control.utils.http.UrlCommonParamJoint;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//https://api.gizwits.com/app/devices/{id}/raw_data?sort=desc&start_time={开始时间}&end_time=&skip=&limit=&type=cmd
public class DataPullService extends Service {
    public static final String DATAPULL_SERVICE_BROADCAST_ACTION = "android.intent.action.datapull_service_broadcast_action";
    public static final String DATAPULL_SERVICE_BROADCAST_DATA = "android.intent.action.datapull_broadcast_data";
    public static final String DATAPULL_SERVICE_BROADCAST_DATA_ERROR = "data_error";
    public static final String DATAPULLSERVICE_SPF_NAME = "DataPullService";

    /**
     * Per-device pull state, shared with the request callback and rebuilt empty in each onCreate.
     * Being static, it is null until the first onCreate.
     */
    public static Map<String, DataPullStatus> statusMap = null;
    public static final int pageSize = 50;

    @Override
    public void onCreate() {
        super.onCreate();
        statusMap = new HashMap<String, DataPullStatus>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart of the sticky service brings a null intent and no device to pull.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Bundle bundle = intent.getExtras();
        // The same "deviceId" extra keys the status entry that initDataPulStatus creates.
        String deviceId = bundle.getString("deviceId");

        initDataPulStatus(bundle, deviceId);
        startPullingData(deviceId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPullingData(String deviceId) {
        // 如果不为空都处于操作空闲状态则进行拉取,确保上一次拉取操作完成后才进行下一次。
        if (null != statusMap.get(deviceId) && !statusMap.get(deviceId).isPulling()) {
              // Every chain starts at offset 0 with the newest rows first. The flag set next makes
              // later starts for this device do nothing until the chain ends.
              getDeviceLogs(deviceId, "desc", 0);
              statusMap.get(deviceId).setPulling(true);
        }
    }

    /**
     * 初始化设备拉取的状态 主要是时间区间
     * @param bundle
     * @param deviceId
     */
    private void initDataPulStatus(Bundle bundle, String deviceId) {
        // 以当前系统时间前10秒作为结束时间
        // Example: now 1,000,010 s gives end 1000000 and start 913600, one day earlier.
        String endTime = "" + (System.currentTimeMillis()/1000 - 10);
        // A new device gets a fresh status whose first-pull flag defaults to true, which later
        // lets the callback walk back over older days.
        if (statusMap.get(deviceId) == null) {
            DataPullStatus dataStatus = new DataPullStatus();
            dataStatus.setDeviceId(deviceId);
            dataStatus.setStartTime(createStartTime(endTime));
            dataStatus.setEndTime(endTime);
            dataStatus.setPulling(false);
            statusMap.put(bundle.getString("deviceId"), dataStatus);
        } else {
            // An idle device gets a new one-day window ending now. A busy device keeps the window
            // its running chain is still paging through.
            if(!statusMap.get(deviceId).isPulling()) {
                statusMap.get(deviceId).setStartTime(createStartTime(endTime));
                statusMap.get(deviceId).setEndTime(endTime);
            } else {
                Log.d("测试正在拉取提示", deviceId + "正在拉取，不会重复执行");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service runs only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void getDeviceLogs(String did,String sort, int startLine) {
        // The offset is stored so the callback can add the returned page size to it and work out
        // the next skip.
        statusMap.get(did).setStartLine(startLine);
        String start_time = statusMap.get(did).getStartTime();
        String end_time = statusMap.get(did).getEndTime();
        Log.d("测试获取时间==", statusMap.get(did).toString());
        if (!TextUtils.isEmpty(did)) {
            String url = GosDeploy.infoMap.get("api_url") + "/app/devices/" + did + "/raw_data";
            Map<String, Object> hm = new HashMap<>();
            hm.put("type", "cmd");//cmd 获取锁的数据
            hm.put("start_time", start_time);
            hm.put("end_time", end_time);
            hm.put("skip", startLine);
            hm.put("limit", pageSize);
            hm.put("sort", sort);
            // Request id 1 is the only id the callback acts on.
            MyXutils.get(1, url, UrlCommonParamJoint.COMMON_HEADER, hm, requestCallback, false);
        }
    }

    IRequestCallback requestCallback = new IRequestCallback() {
        @Override
        public void onSuccess(int requestId, Object result) {
            if (requestId == 1) {
                String rspStr = (String) result;
                if (null != rspStr && !TextUtils.isEmpty(rspStr)) {
                    // 去掉首尾引号和转义符
                    String originStr = rspStr.substring(1, rspStr.length()-1).replace("\\","");
                    try {
                        Gson gson = new Gson();
                        DeviceLogList logListPage = gson.fromJson(originStr, DeviceLogList.class);
                        // State is looked up by the did the server echoes in meta, not by the id
                        // that was requested.
                        String rspDeviceId = logListPage.getMeta().getDid();
                        List<DeviceLogEntity> logList = logListPage.getObjects();
                        int total = logListPage.getMeta().getTotal();
                        // A zero total or an empty page means the window holds nothing more, so it
                        // is treated as finished.
                        if(total > 0 && null != logList && logList.size() > 0) {
                            for (DeviceLogEntity log : logList) {
                                // Timestamps are epoch seconds, and appending three zeros gives
                                // milliseconds: 1600000000 becomes 1600000000000.
                                String time = "" + log.getTimestamp().intValue();
                                // Only dev2app entries are decoded. Entries whose payload decodes
                                // to null are skipped.
                                if (log.getType().equals("dev2app")) {
                                    ReceiveDateEntity receiveDateEntity = DataAnalysisUtils.analysisData(log.getPayload_bin());
                                    if (null != receiveDateEntity) {
                                        receiveDateEntity.setDeviceId(logListPage.getMeta().getDid());
                                        String timeFromat = DateUtil.getFormatTime(new Date(Long.parseLong(time + "000")));
                                        receiveDateEntity.setTime(timeFromat);//时间戳转格式时间
                                        // 锁状态为5时保存后结束本次拉取
                                        if (receiveDateEntity.getLockStatus() == 5) {
                                            // This stops the whole chain. The rest of the page,
                                            // later pages and older days are not fetched, and the
                                            // first-pull walk back is cancelled.
                                            DbManager.getInstance().saveReceiveData(receiveDateEntity);
                                            statusMap.get(rspDeviceId).setPulling(false);
                                            statusMap.get(rspDeviceId).setFisrtPull(false);
                                            statusMap.get(rspDeviceId).setEndTime(statusMap.get(rspDeviceId).getStartTime());
                                            sendBroadcast(rspDeviceId);
                                            return;
                                        } else {
                                            DbManager.getInstance().saveReceiveData(receiveDateEntity);
                                        }
                                    }
                                }
                            }
                            // Rows consumed so far: offset 50 plus a 50-row page gives 100. With
                            // total 120 the next request skips 100; with total 100 the window is
                            // done.
                            int currDataSize = statusMap.get(rspDeviceId).getStartLine() + logList.size();
                            if(total > currDataSize) {
                                getDeviceLogs(logListPage.getMeta().getDid(), "desc", currDataSize);
                                return;
                            } else {
                                // The next window will end where this one began.
                                statusMap.get(rspDeviceId).setEndTime(statusMap.get(rspDeviceId).getStartTime());
                            }
                        } else {
                            statusMap.get(rspDeviceId).setEndTime(statusMap.get(rspDeviceId).getStartTime());
                        }
                        String endTime = statusMap.get(rspDeviceId).getEndTime();
                        //当前时间差值不能大于7天
                        if ((System.currentTimeMillis()/1000 - (Long.parseLong(createStartTime(endTime)) + 70)) <= 60*60*24*7 ) {
                            // Only a device's first pull walks back. Every ending path clears the
                            // flag, so later pulls fetch just one day.
                            if(statusMap.get(rspDeviceId).isFisrtPull()) {
                                statusMap.get(rspDeviceId).setStartTime(createStartTime(endTime));
                                getDeviceLogs(logListPage.getMeta().getDid(), "desc", 0);
                            } else {
                                statusMap.get(rspDeviceId).setPulling(false);
                                statusMap.get(rspDeviceId).setFisrtPull(false);
                                sendBroadcast(rspDeviceId);
                            }
                        } else {
                            statusMap.get(rspDeviceId).setPulling(false);
                            statusMap.get(rspDeviceId).setFisrtPull(false);
                            sendBroadcast(rspDeviceId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("测试解析错误==", e.getMessage());
                        // Any parse or lookup failure wipes the state of every device, so each one
                        // restarts with a first-pull walk back. Receivers get data_error in place
                        // of a device id.
                        statusMap.clear();
                        //数据错误有异常
                        sendBroadcast(DATAPULL_SERVICE_BROADCAST_DATA_ERROR);
                    }
                }
            }
        }

        @Override
        public void onError(int requestId, int errorCode, String errorMsg) {
            Log.d("测试请求错误==", errorCode + errorMsg);
            statusMap.clear();
            //数据错误有异常
            sendBroadcast(DATAPULL_SERVICE_BROADCAST_DATA_ERROR);
        }
    };

    /**
     * 以结束时间往前推一天作为开始时间
     * @param end_time
     * @return
     */
    private String createStartTime(String end_time) {
        // Throws NumberFormatException if end_time is not a decimal number of seconds.
        String startTime = "" + (Long.parseLong(end_time) - 60*60*24*1);
        return startTime;
    }

    /**
     * 结束后发送广播查询
     * @param deviceId
     */
    private void sendBroadcast(String deviceId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Receivers read the device id, or data_error, under the DATAPULL_SERVICE_BROADCAST_DATA
        // key.
        bundle.putString(DATAPULL_SERVICE_BROADCAST_DATA, deviceId);
        intent.putExtras(bundle);
        intent.setAction(DATAPULL_SERVICE_BROADCAST_ACTION);
        sendBroadcast(intent);
    }
}
