package com.evvilin.n.control;

import com.evvilin.n.control.ControlModule.KeyAliasEntity;
import com.evvilin.n.control.ControlModule.ReceiveDateEntity;
import com.evvilin.n.control.data.DbManager;
import com.evvilin.n.control.utils.DataAnalysisUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a fresh DbManager for each test's Application, and lock records stored the way the
 * app stores them (a 50-character payload decoded by DataAnalysisUtils, saved by DbManager).
 */
public final class Records {
    public static final int NONE = 0xffff;

    private Records() {
    }

    public static void resetDb() throws Exception {
        Field field = DbManager.class.getDeclaredField("dbManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * status: low 3 bits the lock status, the bits above them the alarm; time in epoch seconds.
     */
    public static String payload(int status, int openDoor, int addUser, int deleteUser, long time) {
        return String.format("000000000000000000%02x64%04x%04x%04xffffffff%08x", status, openDoor, addUser, deleteUser, time);
    }

    public static void save(String deviceId, int status, int openDoor, int addUser, int deleteUser, long time) {
        ReceiveDateEntity entity = DataAnalysisUtils.analysisData(payload(status, openDoor, addUser, deleteUser, time));
        entity.setDeviceId(deviceId);
        DbManager.getInstance().saveReceiveData(entity);
    }

    /**
     * The device's stored key ids, most recently updated first.
     */
    public static List<String> keys(String deviceId) {
        List<String> keys = new ArrayList<>();
        for (KeyAliasEntity key : DbManager.getInstance().getKeyDatas(deviceId)) {
            keys.add(key.getKeyId());
        }
        return keys;
    }
}
