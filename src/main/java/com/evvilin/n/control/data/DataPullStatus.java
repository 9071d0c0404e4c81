/*
 * Holds one device's pull state: whether a request chain is running, the current window and the
 * row offset for paging. It also records whether this is the device's first pull, and window times
 * are epoch seconds kept as decimal strings. DataPullService keeps one instance per device in its
 * static map and changes it from both the start path and the response callback.
 */
package com.evvilin.n.control.data;

import com.evvilin.n.control.utils.DateUtil;

import java.util.Date;

public class DataPullStatus {
    private String deviceId = "";
    /**
     * True from the first request of a chain until the chain ends. While it is true, new start
     * commands leave the window alone.
     */
    private boolean isPulling = false;
    private String startTime = "";
    private String endTime = "";


    // 每次数据拉取超过50个需要分页处理 startLine 要开始的行数
    private int startLine = 0;

    // 是否为第一次拉取
    private boolean isFisrtPull = true;

    public DataPullStatus() {

    }

    /**
     * Leaves startLine at 0 and the first-pull flag true.
     */
    public DataPullStatus(String deviceId, boolean isPulling, String startTime, String endTime) {
        this.deviceId = deviceId;
        this.isPulling = isPulling;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isPulling() {
        return isPulling;
    }

    public void setPulling(boolean pulling) {
        isPulling = pulling;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStartLine() {
        return startLine;
    }

    public void setStartLine(int startLine) {
        this.startLine = startLine;
    }

    public boolean isFisrtPull() {
        return isFisrtPull;
    }

    public void setFisrtPull(boolean fisrtPull) {
        isFisrtPull = fisrtPull;
    }

    /**
     * Both times must already hold numeric seconds, because Long.parseLong throws on the default
     * empty strings.
     */
    @Override
    public String toString() {
        return "DataPullStatus{" +
                "deviceId='" + deviceId + '\'' +
                ",isPulling=" + isPulling +
                ", startTime='" + startTime + '\'' +
                ", startTime='" + DateUtil.getFormatTime(new Date(Long.parseLong(startTime + "000"))) + '\'' +
                ", endTime='" + endTime + '\'' +
                ", endTime='" + (DateUtil.getFormatTime(new Date(Long.parseLong(endTime + "000")))) + '\'' +
                '}';
    }
}
