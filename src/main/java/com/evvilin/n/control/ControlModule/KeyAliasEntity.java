/*
 * Plain holder for one stored key: setters fill it from storage, and only the key id, alias and
 * update time can be read back, which is all the key list row and its rename message use.
 */
package com.evvilin.n.control.ControlModule;

/**
 * One stored key of a device: its id, its alias (the default one until renamed) and its times.
 */
public class KeyAliasEntity {
    private int id;
    private String keyId;
    private String aliasName;
    private String deviceId;
    private String createTime;
    private String updateTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Shown after "Last updated: " in the key list row.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
