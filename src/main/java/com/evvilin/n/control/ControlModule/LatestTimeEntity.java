/*
 * Holds one device's latest-time values, all kept as strings of epoch seconds. The activities
 * create an instance, set deviceId and one of the time fields, and hand it to
 * DbManager.updateLatestTime. toFormatString turns each stored seconds value into a formatted date
 * by way of DateUtil.
 */
package com.evvilin.n.control.ControlModule;

import com.evvilin.n.control.utils.DateUtil;

import java.util.Date;

public class LatestTimeEntity{
    /**
     * Neither constructor sets it, so it is 0 until setId is called.
     */
    private int id;
    private String latestGetTime;
    private String alarmMessageTime;
    private String myMessageTime;
    private String keyManageTime;
    private String deviceId;

    public LatestTimeEntity() {

    }

    /**
     * Takes every field except id.
     */
    public LatestTimeEntity(String latestGetTime, String alarmMessageTime, String myMessageTime, String keyManageTime, String deviceId) {
        this.latestGetTime = latestGetTime;
        this.alarmMessageTime = alarmMessageTime;
        this.myMessageTime = myMessageTime;
        this.keyManageTime = keyManageTime;
        this.deviceId = deviceId;
    }

    public String getLatestGetTime() {
        return latestGetTime;
    }

    public void setLatestGetTime(String latestGetTime) {
        this.latestGetTime = latestGetTime;
    }

    public String getAlarmMessageTime() {
        return alarmMessageTime;
    }

    public void setAlarmMessageTime(String alarmMessageTime) {
        this.alarmMessageTime = alarmMessageTime;
    }

    public String getMyMessageTime() {
        return myMessageTime;
    }

    public void setMyMessageTime(String myMessageTime) {
        this.myMessageTime = myMessageTime;
    }

    public String getKeyManageTime() {
        return keyManageTime;
    }

    public void setKeyManageTime(String keyManageTime) {
        this.keyManageTime = keyManageTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Leaves out id.
     */
    @Override
    public String toString() {
        return "LatestTimeEntity{" +
                "latestGetTime='" + latestGetTime + '\'' +
                ", alarmMessageTime='" + alarmMessageTime + '\'' +
                ", myMessageTime='" + myMessageTime + '\'' +
                ", keyManageTime='" + keyManageTime + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }

    /**
     * Turns each seconds string into milliseconds by appending "000" before parseLong:
     * "1700000001" becomes 1700000001000. All four time fields must be digit strings, because a
     * null field becomes "null000" and parseLong throws NumberFormatException.
     */
    public String toFormatString(){
        return "LatestTimeEntity{" +
                "latestGetTime='" + DateUtil.getFormatTime(new Date(Long.parseLong(latestGetTime+ "000"))) + '\'' +
                ", alarmMessageTime='" + DateUtil.getFormatTime(new Date(Long.parseLong(alarmMessageTime+ "000"))) + '\'' +
                ", myMessageTime='" + DateUtil.getFormatTime(new Date(Long.parseLong(myMessageTime+ "000"))) + '\'' +
                ", keyManageTime='" + DateUtil.getFormatTime(new Date(Long.parseLong(keyManageTime+ "000"))) + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
