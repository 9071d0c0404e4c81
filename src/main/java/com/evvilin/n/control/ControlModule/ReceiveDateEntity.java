/*
 * Mutable holder for one decoded record, filled field by field by the decoder and by storage, and
 * read by the message screens. Some fields, such as id, createTime and originData, can be set but
 * not read back here.
 */
package com.evvilin.n.control.ControlModule;

/**
 * One decoded lock record. The user ids are strings of the decoded numbers, "-1" where a list
 * shows no such event; lockStatus and battery stay null when they could not be decoded.
 */
public class ReceiveDateEntity {
    private int id;
    /**
     * Decoded key id of the opening as a decimal string, e.g. hex 2afd in the payload becomes
     * "11005".
     */
    private String openDoor;
    private String openDoorAlias;
    private String addUser;
    private String addUserAlias;
    private String deleteUser;
    private String deleteUserAlias;
    /**
     * Status bits above the low three, as a string: status byte 0x0a is binary 1010, so alarm is
     * "1" while lockStatus takes 010, that is 2.
     */
    private String alarm;
    /**
     * Record time formatted as yyyy-MM-dd HH:mm:ss in the default time zone, the same pattern
     * DateUtil uses, so stored times compare as strings.
     */
    private String time;
    private String createTime;
    private String deviceId;
    private Integer lockStatus;
    /**
     * Hex 64 in the payload gives 100.
     */
    private Integer battery;
    /**
     * Decimal string of the payload's temporary password field, e.g. hex 0001e240 gives "123456".
     */
    private String tempPassword;
    private String originData;

    public void setId(int id) {
        this.id = id;
    }

    public String getOpenDoor() {
        return openDoor;
    }

    public void setOpenDoor(String openDoor) {
        this.openDoor = openDoor;
    }

    public String getOpenDoorAlias() {
        return openDoorAlias;
    }

    public void setOpenDoorAlias(String openDoorAlias) {
        this.openDoorAlias = openDoorAlias;
    }

    public String getAddUser() {
        return addUser;
    }

    public void setAddUser(String addUser) {
        this.addUser = addUser;
    }

    public String getAddUserAlias() {
        return addUserAlias;
    }

    public void setAddUserAlias(String addUserAlias) {
        this.addUserAlias = addUserAlias;
    }

    public String getDeleteUser() {
        return deleteUser;
    }

    public void setDeleteUser(String deleteUser) {
        this.deleteUser = deleteUser;
    }

    public String getDeleteUserAlias() {
        return deleteUserAlias;
    }

    public void setDeleteUserAlias(String deleteUserAlias) {
        this.deleteUserAlias = deleteUserAlias;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public String getTempPassword() {
        return tempPassword;
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }
}
