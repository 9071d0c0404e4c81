/*
 * Stores the lock status records received for each device in SQLite, and keeps a derived
 * per-device key table in step with them, next to a table of last fetch times per device.
 * saveReceiveData is the only method that inserts records. It drops a record whose device and time
 * are already stored, inserts it, then applies the record's delete, add, open and reset fields to
 * the key table through the private helpers. The message queries read records back newest first
 * and attach key aliases from the key table, falling back to DataAnalysisUtils defaults. Every
 * method works through the shared DataBaseHelper that getInstance creates.
 */
package com.evvilin.n.control.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evvilin.n.control.ControlModule.KeyAliasEntity;
import com.evvilin.n.control.ControlModule.LatestTimeEntity;
import com.evvilin.n.control.ControlModule.ReceiveDateEntity;
import com.evvilin.n.control.GosApplication;
import com.evvilin.n.control.R;
import com.evvilin.n.control.utils.DataAnalysisUtils;
import com.evvilin.n.control.utils.DateUtil;
import com.evvilin.n.control.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbManager {
    /**
     * The one instance handed out by getInstance; apart from TAG it holds nothing, since all data
     * lives in the database reached through dataBaseHelper.
     */
    private static DbManager dbManager = null;
    /**
     * Shared helper opened with the application context; every query and write in this class gets
     * its SQLiteDatabase from it.
     */
    private static DataBaseHelper dataBaseHelper = null;
    /**
     * Log tag used when printing the built selection strings.
     */
    String TAG = "DbManager";

    /**
     * Creates the instance and the helper together when either is missing, so a missing helper is
     * rebuilt even when the instance exists; later calls return the same object.
     */
    public static DbManager getInstance() {
        if (dbManager == null || dataBaseHelper == null) {
            dbManager = new DbManager();
            dataBaseHelper = new DataBaseHelper(GosApplication.getContext());
        }
        return dbManager;
    }

    /**
     * Writes one received record and applies its effects on keys. Example: a record with addUser
     * "10003" and no delete is stored, then key 10003 is inserted unless a delete for 10003,
     * clear-all 0 or bulk 10000 exists at or after its time. Because pulls arrive newest first, a
     * later delete is usually stored before an older add, and that check keeps the deleted key
     * from being recreated.
     */
    public void saveReceiveData(ReceiveDateEntity receiveDateEntity) {
        // A record is identified by device id plus data time; a repeat returns before any key
        // change, so replaying the same record has no effect.
        if (isDataExist(receiveDateEntity.getDeviceId(), receiveDateEntity.getTime()) != -1) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(FieldAttribute.LockStatusData.FILELD_OPENDOOR, receiveDateEntity.getOpenDoor());
        cv.put(FieldAttribute.LockStatusData.FILELD_ADDUSER, receiveDateEntity.getAddUser());
        cv.put(FieldAttribute.LockStatusData.FILELD_DELETEUSER, receiveDateEntity.getDeleteUser());
        cv.put(FieldAttribute.LockStatusData.FILELD_ALARM, receiveDateEntity.getAlarm());
        cv.put(FieldAttribute.LockStatusData.FILELD_TIME, receiveDateEntity.getTime());
        // Create time is when the record was stored here; data time keeps the time received with
        // the record.
        cv.put(FieldAttribute.LockStatusData.FILELD_CREATTIME, DateUtil.getFormatTime(new Date()));
        cv.put(FieldAttribute.LockStatusData.FILELD_DEVICEID, receiveDateEntity.getDeviceId());
        cv.put(FieldAttribute.LockStatusData.FILELD_LOCKSTATUS, receiveDateEntity.getLockStatus());
        cv.put(FieldAttribute.LockStatusData.FILELD_BATTERY, receiveDateEntity.getBattery());
        cv.put(FieldAttribute.LockStatusData.FILELD_TEMPPASSWORD, receiveDateEntity.getTempPassword());

        // Inserted before the key checks below so that isKeyDeletedByTime, which reads this table,
        // also sees this record's own delete.
        dataBaseHelper.getDatabase().insert(DataBaseHelper.DB_DLOCK_STATUS_DATA_TABLE, null, cv);
        // Deletions are applied before additions; a key that this same record deletes is still not
        // added, because isKeyDeletedByTime counts the record's own delete.
        if (!TextUtils.isEmpty(receiveDateEntity.getDeleteUser())) {
            // A non-empty delete value must be a decimal id; anything else makes parseInt throw
            // after the record has already been inserted.
            Integer deleteUser = Integer.parseInt(receiveDateEntity.getDeleteUser());
            cleanKeyByDeletedId(receiveDateEntity.getDeviceId(), deleteUser, receiveDateEntity.getTime());
        }

        if (!TextUtils.isEmpty(receiveDateEntity.getAddUser())) {
            if (!isKeyDeletedByTime(receiveDateEntity.getDeviceId(), receiveDateEntity.getAddUser(), receiveDateEntity.getTime())) {
                saveKey(receiveDateEntity.getDeviceId(), receiveDateEntity.getTime(), receiveDateEntity.getAddUser());
            }
        }

        // Opening with a key also registers it, so a key seen only in open records still gets a
        // row and a default alias.
        if (!TextUtils.isEmpty(receiveDateEntity.getOpenDoor())) {
            if (!isKeyDeletedByTime(receiveDateEntity.getDeviceId(), receiveDateEntity.getOpenDoor(), receiveDateEntity.getTime())) {
                saveKey(receiveDateEntity.getDeviceId(), receiveDateEntity.getTime(), receiveDateEntity.getOpenDoor());
            }
        }

        //重置，要清除数据
        if (receiveDateEntity.getLockStatus() == 5) {
            resetToCleanAllRecordsByDeviceid(receiveDateEntity.getDeviceId(), receiveDateEntity.getTime());
        }

    }

    /**
     * 清除设备的nfc,指纹,密码等信息
     */
    private void resetToCleanAllRecordsByDeviceid(String deviceId, String time) {
        SQLiteDatabase db = dataBaseHelper.getDatabase();
        // Both deletes remove only rows strictly before the reset time, so the reset record itself
        // and rows from newer records stay.
        String whereClause_key = FieldAttribute.KeyManageData.FILELD_DEVICEID + " = ?" + " and " + FieldAttribute.KeyManageData.FILELD_UPDATETIME + " < ?";
        String whereClause_data = FieldAttribute.LockStatusData.FILELD_DEVICEID + " = ?" + " and " + FieldAttribute.LockStatusData.FILELD_TIME + " < ?";
        String[] whereArgs = new String[]{String.valueOf(deviceId), String.valueOf(time)};
        db.delete(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, whereClause_key, whereArgs);
        db.delete(DataBaseHelper.DB_DLOCK_STATUS_DATA_TABLE, whereClause_data, whereArgs);
    }

    //该时间及之后有对应的删除记录，说明钥匙已被删除
    private boolean isKeyDeletedByTime(String deviceId, String openUser, String time) {
        // Opening and deleting use different ids for the same key. Opening id 10002 or 10004 maps
        // to delete id 2 or 4, and 20001 or 20003 maps to 1 or 3. Any other id is compared against
        // 0, the clear-all value. Every id also matches 0 and the bulk delete of its type: 10000
        // for passwords and key 0, 20000 for finger vein, 30000 for cards.
        Integer openId = Integer.parseInt(openUser);
        Integer deleteUser = 0;
        if (openId == 10002 || openId == 10004) {
            deleteUser = openId - 10000;
        } else if (openId == 20001 || openId == 20003) {
            deleteUser = openId - 20000;
        }
        // Example: 10003 / 10000 * 10000 = 10000, 21005 gives 20000 and 30012 gives 30000; key 0
        // is special-cased to 10000 because the division would give 0.
        Integer bulkDeleteUser = openId == 0 ? 10000 : openId / 10000 * 10000;
        long _id = -1;
        // Matches on the opening id itself, its mapped delete id, clear-all or its type's bulk
        // delete. Time uses ">=", so a delete in the same record counts.
        String selection = FieldAttribute.KeyManageData.FILELD_DEVICEID + "=?" + " AND " + FieldAttribute.LockStatusData.FILELD_TIME + ">=?"
                + " AND (" + FieldAttribute.LockStatusData.FILELD_DELETEUSER + "=" + "'" + openId + "'"
                + " OR " + FieldAttribute.LockStatusData.FILELD_DELETEUSER + "=" + "'" + deleteUser + "'"
                + " OR " + FieldAttribute.LockStatusData.FILELD_DELETEUSER + " IN ('0', ?))";
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_DLOCK_STATUS_DATA_TABLE, null, selection,
                new String[]{String.valueOf(deviceId), String.valueOf(time), String.valueOf(bulkDeleteUser)}, null, null, null);
        // The loop keeps the id of the last matching row; the value only matters as a found flag,
        // and any match makes the result true.
        while (cursor.moveToNext()) {
            _id = cursor.getInt(FieldAttribute.LockStatusData.INDEX_ID_COLUMN);
        }
        cursor.close();
        return (_id != -1);
    }

    /**
     * Removes the key rows a delete id refers to. Ids of 65535 or more change nothing; 0 clears
     * the device, 10000, 20000 and 30000 clear one range each, and any other id removes the single
     * matching key after mapping. Example: delete id 3 becomes key 20003, 4 becomes 10004, and
     * 10005 is used as is.
     */
    private void cleanKeyByDeletedId(String deviceId, Integer deleteUser, String time) {
        SQLiteDatabase db = dataBaseHelper.getDatabase();
        // Only keys last updated before the delete go, so a key added again later, whose record
        // was stored first because pulls run newest first, stays.
        String[] whereArgs = new String[]{String.valueOf(deviceId), String.valueOf(time)};
        String olderThanDelete = " AND " + FieldAttribute.KeyManageData.FILELD_UPDATETIME + " < ?";
        // 65535 is the value the message readers turn into "-1", so it is treated here as no
        // delete.
        if (deleteUser < 65535) {
            if (deleteUser == 0) {
                //清空
                String cleanKeyTableSql = "delete from " + DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE +" where "+FieldAttribute.KeyManageData.FILELD_DEVICEID + " = ?" + olderThanDelete;
                // 0 clears every key of this device that is older than the delete.
                db.execSQL(cleanKeyTableSql, whereArgs);
            }else if(deleteUser == 10000){
                //清空密码
                String whereClause = FieldAttribute.KeyManageData.FILELD_DEVICEID+" = ?"+" AND ( "+FieldAttribute.KeyManageData.FILELD_KEYID + " > '10000' AND "+FieldAttribute.KeyManageData.FILELD_KEYID + " < '12000'"+" OR "+FieldAttribute.KeyManageData.FILELD_KEYID + " = '0')" + olderThanDelete;
                // Keys strictly between '10000' and '12000', plus key 0, which isKeyDeletedByTime
                // also ties to the 10000 bulk delete.
                db.delete(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, whereClause, whereArgs);
            } else if (deleteUser == 20000) {
                //清空指纹
                String whereClause = FieldAttribute.KeyManageData.FILELD_DEVICEID+" = ?"+" AND ( "+FieldAttribute.KeyManageData.FILELD_KEYID + " > '20000' AND "+FieldAttribute.KeyManageData.FILELD_KEYID + " < '22000')" + olderThanDelete;
                // Same exclusive-range pattern as the password case but without key 0; the card
                // case below uses '30000' to '32000'.
                db.delete(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, whereClause, whereArgs);
            } else if (deleteUser == 30000) {
                //清空nfc卡
                String whereClause = FieldAttribute.KeyManageData.FILELD_DEVICEID+" = ?"+" AND ( "+FieldAttribute.KeyManageData.FILELD_KEYID + " > '30000' AND "+FieldAttribute.KeyManageData.FILELD_KEYID + " < '32000')" + olderThanDelete;
                db.delete(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, whereClause, whereArgs);
            }else {
                //清空密码或指纹，密码、指纹开门与删除时存储值不一样，必须要转化
                if (deleteUser == 2 || deleteUser == 4) {
                    deleteUser += 10000;
                } else if (deleteUser == 1 || deleteUser == 3) {
                    deleteUser += 20000;
                }
                // Matches one key id for this device; an id with no row deletes nothing.
                String whereClause = FieldAttribute.KeyManageData.FILELD_DEVICEID+" = ?"+" AND " + FieldAttribute.KeyManageData.FILELD_KEYID + " = '" + deleteUser + "'" + olderThanDelete;
                db.delete(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, whereClause, whereArgs);
            }
        }
    }

    private void saveKey(String deviceId, String time, String addUser) {
        // A non-numeric add id makes parseInt throw; ids of 65535 and above are skipped as no key.
        Integer addUserId = Integer.parseInt(addUser);
        if (addUserId < 65535) {
            //判断keyId是否存在
            if (isKeyAliasExist(deviceId, addUser) == -1) {
                //插入key的别名
                ContentValues cv = new ContentValues();
                cv.put(FieldAttribute.KeyManageData.FILELD_KEYID, addUser);
                cv.put(FieldAttribute.KeyManageData.FILELD_ALIASNAME, DataAnalysisUtils.getKeyDefaultAlias(Integer.parseInt(addUser)));
                cv.put(FieldAttribute.KeyManageData.FILELD_DEVICEID, deviceId);
                // Both times are the record's data time rather than now, and update_time is what
                // the delete and reset steps compare against.
                cv.put(FieldAttribute.KeyManageData.FILELD_CREATTIME, time);
                cv.put(FieldAttribute.KeyManageData.FILELD_UPDATETIME, time);
                dataBaseHelper.getDatabase().insert(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, null, cv);
            }
        }
    }

    /**
     * Returns the _id of the last row with this device and exact data time, or -1 when none;
     * saveReceiveData uses this as its duplicate check.
     */
    public long isDataExist(String deviceId, String time) {
        long _id = -1;
        String selection = FieldAttribute.LockStatusData.FILELD_DEVICEID + "=?" + " AND " + FieldAttribute.LockStatusData.FILELD_TIME + "=?";
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_DLOCK_STATUS_DATA_TABLE, null, selection,
                new String[]{String.valueOf(deviceId), String.valueOf(time)}, null, null, null);
        while (cursor.moveToNext()) {
            _id = cursor.getInt(FieldAttribute.LockStatusData.INDEX_ID_COLUMN);
        }
        cursor.close();
        return _id;
    }

    /**
     * 询问报警消息
     */
    public List<ReceiveDateEntity> getAlarmMessageDatas(String deviceId, String time) {
        // Aliases are loaded once for the device and then searched in memory for every row.
        List<KeyAliasEntity> keyAliasList = getKeyAliasList(deviceId, null, null);
        StringBuilder sb = new StringBuilder();
        List<ReceiveDateEntity> receiveDateEntityList = new ArrayList<ReceiveDateEntity>();
        sb.append(FieldAttribute.LockStatusData.FILELD_DEVICEID).append("= ?").append(" AND ");
        if (time != null) {
            // Long.parseLong throws when time is not numeric.
            String str = DateUtil.getFormatTime(new Date(Long.parseLong(time + "000")));
            sb.append(FieldAttribute.LockStatusData.FILELD_TIME).append("> '").append(str).append("'").append(" AND ");
        }
        // The OR group is wrapped in parentheses so that the device and time conditions apply to
        // every branch.
        sb.append(" ( ");
        sb.append("(");
        sb.append("(" + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " > '11000' and " + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " < '12000')").append(" OR ");
        sb.append("(" + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " > '21000' and " + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " < '22000')").append(" OR ");
        sb.append("(" + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " > '31000' and " + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " < '32000')");
        sb.append(") OR ");
        sb.append(FieldAttribute.LockStatusData.FILELD_LOCKSTATUS).append(" = '").append("3" + "'").append(" OR ");
        sb.append(FieldAttribute.LockStatusData.FILELD_ALARM).append(" = '").append("1" + "'").append(" OR ");
        sb.append(FieldAttribute.LockStatusData.FILELD_ALARM).append(" = '").append("2" + "'");
        sb.append(" ) ");
        String sortOrder = FieldAttribute.LockStatusData.FILELD_TIME + " DESC";
        String selection = sb.toString();
        Log.d(TAG, selection);
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_DLOCK_STATUS_DATA_TABLE, null, selection,
                new String[]{String.valueOf(deviceId)}, null, null, sortOrder);
        while (cursor.moveToNext()) {
            ReceiveDateEntity receiveDateEntity = new ReceiveDateEntity();

            receiveDateEntity.setId(cursor.getInt(FieldAttribute.LockStatusData.INDEX_ID_COLUMN));
            String addUser = cursor.getString(FieldAttribute.LockStatusData.INDEX_OPENDOOR_COLUMN);
            // 65535 here means no opening key; it is shown as "-1" with no alias, instead of
            // getting a default alias.
            if (addUser.equals("65535")) {
                receiveDateEntity.setOpenDoor("-1");
            } else {
                receiveDateEntity.setOpenDoor(addUser);
                receiveDateEntity.setOpenDoorAlias(getKeyAliasName(keyAliasList, addUser));
            }
            // Add, delete, battery and temporary password are not copied for alarm rows.
            receiveDateEntity.setAlarm(cursor.getString(FieldAttribute.LockStatusData.INDEX_ALARM_COLUMN));
            receiveDateEntity.setTime(cursor.getString(FieldAttribute.LockStatusData.INDEX_TIME_COLUMN));
            receiveDateEntity.setCreateTime(cursor.getString(FieldAttribute.LockStatusData.INDEX_CREATTIME_COLUMN));
            receiveDateEntity.setDeviceId(cursor.getString(FieldAttribute.LockStatusData.INDEX_DEVICEID_COLUMN));
            receiveDateEntity.setLockStatus(cursor.getInt(FieldAttribute.LockStatusData.INDEX_LOCKSTATUS_COLUMN));

            receiveDateEntityList.add(receiveDateEntity);
        }

        cursor.close();
        return receiveDateEntityList;
    }

    /**
     * 我的消息
     */
    public List<ReceiveDateEntity> getMyMessageDatas(String deviceId, String time) {
        List<KeyAliasEntity> keyAliasList = getKeyAliasList(deviceId, null, null);
        StringBuilder sb = new StringBuilder();
        List<ReceiveDateEntity> receiveDateEntityList = new ArrayList<ReceiveDateEntity>();
        sb.append(FieldAttribute.LockStatusData.FILELD_DEVICEID).append("= ?").append(" AND ");
        if (time != null) {
            String str = DateUtil.getFormatTime(new Date(Long.parseLong(time + "000")));
            sb.append(FieldAttribute.LockStatusData.FILELD_TIME).append("> '").append(str).append("'").append(" AND ");
        }
        sb.append(" ( ");
        sb.append(FieldAttribute.LockStatusData.FILELD_ADDUSER).append(" < '65535'").append(" OR ");
        sb.append(FieldAttribute.LockStatusData.FILELD_DELETEUSER).append(" < '65535'").append(" OR ");
        sb.append("(");
        sb.append("(" + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " = '0')").append(" OR ");
        sb.append("(" + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " > '10000' and " + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " < '11000')").append(" OR ");
        sb.append("(" + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " > '20000' and " + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " < '21000')").append(" OR ");
        sb.append("(" + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " > '30000' and " + FieldAttribute.LockStatusData.FILELD_OPENDOOR + " < '31000')");
        sb.append(") OR ");
        sb.append(FieldAttribute.LockStatusData.FILELD_LOCKSTATUS).append(" = '").append("5" + "'");
        sb.append(" ) ");
        String sortOrder = FieldAttribute.LockStatusData.FILELD_TIME + " DESC";
        String selection = sb.toString();
        Log.d(TAG, selection);
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_DLOCK_STATUS_DATA_TABLE, null, selection,
                new String[]{String.valueOf(deviceId)}, null, null, sortOrder);
        while (cursor.moveToNext()) {
            ReceiveDateEntity receiveDateEntity = new ReceiveDateEntity();

            receiveDateEntity.setId(cursor.getInt(FieldAttribute.LockStatusData.INDEX_ID_COLUMN));
            String addUser = cursor.getString(FieldAttribute.LockStatusData.INDEX_ADDUSER_COLUMN);
            // Add, delete and open each map 65535 to "-1" and skip the alias lookup for it.
            if (addUser.equals("65535")) {
                receiveDateEntity.setAddUser("-1");
            } else {
                receiveDateEntity.setAddUser(addUser);
                receiveDateEntity.setAddUserAlias(getKeyAliasName(keyAliasList, addUser));
            }
            String deleteUser = cursor.getString(FieldAttribute.LockStatusData.INDEX_DELETEUSER_COLUMN);
            if (deleteUser.equals("65535")) {
                receiveDateEntity.setDeleteUser("-1");
            } else {
                String deleteName = null;
                // 0 and the three bulk ids get fixed labels; any other id is named by its alias,
                // or its default alias, followed by the deleted suffix.
                if (deleteUser.equals("0")) {
                    deleteName = ResourceUtils.getText(R.string.delete_all);
                } else if (deleteUser.equals("10000")) {
                    deleteName = ResourceUtils.getText(R.string.delete_all_pwduser);
                } else if (deleteUser.equals("20000")) {
                    deleteName = ResourceUtils.getText(R.string.delete_all_fingeruser);
                } else if (deleteUser.equals("30000")) {
                    deleteName = ResourceUtils.getText(R.string.delete_all_carduser);
                } else {
                    deleteName = getKeyAliasName(keyAliasList, deleteUser) + ResourceUtils.getText(R.string.deleted);
                }
                receiveDateEntity.setDeleteUser(deleteUser);
                receiveDateEntity.setDeleteUserAlias(deleteName);
            }
            String openUser = cursor.getString(FieldAttribute.LockStatusData.INDEX_OPENDOOR_COLUMN);
            if (openUser.equals("65535")) {
                receiveDateEntity.setOpenDoor("-1");
            } else {
                receiveDateEntity.setOpenDoor(openUser);
                receiveDateEntity.setOpenDoorAlias(getKeyAliasName(keyAliasList, openUser));
            }
            // Battery and temporary password are not copied for these rows.
            receiveDateEntity.setAlarm(cursor.getString(FieldAttribute.LockStatusData.INDEX_ALARM_COLUMN));
            receiveDateEntity.setTime(cursor.getString(FieldAttribute.LockStatusData.INDEX_TIME_COLUMN));
            receiveDateEntity.setCreateTime(cursor.getString(FieldAttribute.LockStatusData.INDEX_CREATTIME_COLUMN));
            receiveDateEntity.setDeviceId(cursor.getString(FieldAttribute.LockStatusData.INDEX_DEVICEID_COLUMN));
            receiveDateEntity.setLockStatus(cursor.getInt(FieldAttribute.LockStatusData.INDEX_LOCKSTATUS_COLUMN));

            receiveDateEntityList.add(receiveDateEntity);
        }

        cursor.close();
        return receiveDateEntityList;
    }

    /**
     * Linear search by exact key id string, where the first match wins. With no match, or a stored
     * alias that is null, the id is parsed and DataAnalysisUtils supplies a default, so a
     * non-numeric id throws here.
     */
    private String getKeyAliasName(List<KeyAliasEntity> keyAliasList, String keyId) {
        String alias = null;
        for (KeyAliasEntity keyAliasEntity : keyAliasList) {
            if (keyAliasEntity.getKeyId().equals(keyId)) {
                alias = keyAliasEntity.getAliasName();
                break;
            }
        }
        if (null == alias) {
            Integer keyIdInt = Integer.parseInt(keyId);
            alias = DataAnalysisUtils.getKeyDefaultAlias(keyIdInt);
        }
        return alias;
    }

    /**
     * Reads the key rows of one device. A non-null time is seconds as text, turned into a
     * formatted time that keeps only rows updated after it; orderBy goes straight to the query,
     * and null leaves the order unspecified.
     */
    public List<KeyAliasEntity> getKeyAliasList(String deviceId, String orderBy, String time) {
        List<KeyAliasEntity> keyAliasEntityList = new ArrayList<KeyAliasEntity>();
        StringBuilder sb = new StringBuilder();
        String selection;
        sb.append(FieldAttribute.KeyManageData.FILELD_DEVICEID + " = ?");
        if (time != null) {
            String str = DateUtil.getFormatTime(new Date(Long.parseLong(time + "000")));
            sb.append(" AND ").append(FieldAttribute.KeyManageData.FILELD_UPDATETIME).append("> '").append(str + "'");
        }
        selection = sb.toString();
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, null, selection,
                new String[]{String.valueOf(deviceId)}, null, null, orderBy);
        while (cursor.moveToNext()) {
            KeyAliasEntity keyAliasEntity = new KeyAliasEntity();
            keyAliasEntity.setId(cursor.getInt(FieldAttribute.KeyManageData.INDEX_ID_COLUMN));
            keyAliasEntity.setAliasName(cursor.getString(FieldAttribute.KeyManageData.INDEX_ALIASNAME_COLUMN));
            keyAliasEntity.setKeyId(cursor.getString(FieldAttribute.KeyManageData.INDEX_KEYID_COLUMN));
            keyAliasEntity.setDeviceId(cursor.getString(FieldAttribute.KeyManageData.INDEX_DEVICEID_COLUMN));
            keyAliasEntity.setCreateTime(cursor.getString(FieldAttribute.KeyManageData.INDEX_CREATTIME_COLUMN));
            keyAliasEntity.setUpdateTime(cursor.getString(FieldAttribute.KeyManageData.INDEX_UPDATETIME_COLUMN));
            keyAliasEntityList.add(keyAliasEntity);
        }
        cursor.close();
        return keyAliasEntityList;
    }

    /**
     * Key list with the most recently updated first; a rename moves a key up because
     * modifyKeyAlias refreshes update_time.
     */
    public List<KeyAliasEntity> getKeyDatas(String deviceId) {
        String sortOrder = FieldAttribute.KeyManageData.FILELD_UPDATETIME + " desc";
        return getKeyAliasList(deviceId, sortOrder, null);
    }

    /**
     * 保存修改别名
     */
    public void modifyKeyAlias(String deviceId, String keyId, String keyAlias) {
        // Looks up by device and key id, the same pair saveKey checks, so both paths share one row
        // per key.
        int _id = isKeyAliasExist(deviceId, keyId);
        String updateTime = DateUtil.getFormatTime(new Date());
        if (_id != -1) {
            String sql = "update " + DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE + " set "
                    + FieldAttribute.KeyManageData.FILELD_ALIASNAME + " = ?,"
                    + FieldAttribute.KeyManageData.FILELD_UPDATETIME + " = ? where "
                    + FieldAttribute._ID + " = ?";
            // Updates by _id; create time is left unchanged.
            dataBaseHelper.getDatabase().execSQL(sql, new Object[]{keyAlias, updateTime, _id});
        } else {
            ContentValues cv = new ContentValues();
            cv.put(FieldAttribute.KeyManageData.FILELD_KEYID, keyId);
            cv.put(FieldAttribute.KeyManageData.FILELD_ALIASNAME, keyAlias);
            cv.put(FieldAttribute.KeyManageData.FILELD_DEVICEID, deviceId);
            cv.put(FieldAttribute.KeyManageData.FILELD_CREATTIME, updateTime);
            cv.put(FieldAttribute.KeyManageData.FILELD_UPDATETIME, updateTime);
            dataBaseHelper.getDatabase().insert(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, null, cv);
        }
    }

    /**
     * 判断keyId是否存在
     */
    public int isKeyAliasExist(String deviceId, String keyId) {
        int _id = -1;
        String selection = FieldAttribute.KeyManageData.FILELD_DEVICEID + "=?" + " AND " + FieldAttribute.KeyManageData.FILELD_KEYID + "=?";
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_KEY_MANAGE_DATA_TABLE, null, selection,
                new String[]{String.valueOf(deviceId), String.valueOf(keyId)}, null, null, null);
        while (cursor.moveToNext()) {
            _id = cursor.getInt(FieldAttribute.KeyManageData.INDEX_ID_COLUMN);
        }
        cursor.close();
        return _id;
    }

    /**
     * Newest record of a device by data time, or null when it has none. The limit "0,1" means
     * offset 0, one row.
     */
    public ReceiveDateEntity getLatestDeviceStatus(String deviceId) {
        StringBuilder sb = new StringBuilder();
        sb.append(FieldAttribute.LockStatusData.FILELD_DEVICEID).append("= ?");
        String sortOrder = FieldAttribute.LockStatusData.FILELD_TIME + " DESC";
        String limit = "0,1";
        String selection = sb.toString();
        Log.d(TAG, selection);
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_DLOCK_STATUS_DATA_TABLE, null, selection,
                new String[]{String.valueOf(deviceId)}, null, null, sortOrder, limit);
        ReceiveDateEntity receiveDateEntity = null;
        while (cursor.moveToNext()) {
            receiveDateEntity = new ReceiveDateEntity();

            receiveDateEntity.setId(cursor.getInt(FieldAttribute.LockStatusData.INDEX_ID_COLUMN));
            String openDoor = cursor.getString(FieldAttribute.LockStatusData.INDEX_OPENDOOR_COLUMN);
            receiveDateEntity.setOpenDoor(openDoor);
            receiveDateEntity.setDeleteUser(cursor.getString(FieldAttribute.LockStatusData.INDEX_DELETEUSER_COLUMN));
            receiveDateEntity.setAddUser(cursor.getString(FieldAttribute.LockStatusData.INDEX_ADDUSER_COLUMN));
            receiveDateEntity.setAlarm(cursor.getString(FieldAttribute.LockStatusData.INDEX_ALARM_COLUMN));
            receiveDateEntity.setTime(cursor.getString(FieldAttribute.LockStatusData.INDEX_TIME_COLUMN));
            receiveDateEntity.setCreateTime(cursor.getString(FieldAttribute.LockStatusData.INDEX_CREATTIME_COLUMN));
            receiveDateEntity.setDeviceId(cursor.getString(FieldAttribute.LockStatusData.INDEX_DEVICEID_COLUMN));
            receiveDateEntity.setLockStatus(cursor.getInt(FieldAttribute.LockStatusData.INDEX_LOCKSTATUS_COLUMN));
            // Battery is read as text and parsed, so a stored null or non-numeric battery throws
            // here.
            receiveDateEntity.setBattery(Integer.parseInt(cursor.getString(FieldAttribute.LockStatusData.INDEX_BATTERY_COLUMN)));
            receiveDateEntity.setTempPassword(cursor.getString(FieldAttribute.LockStatusData.INDEX_TEMPPASSWORD_COLUMN));
        }
        cursor.close();
        return receiveDateEntity;
    }

    /**
     * Merges fetch times for a device; a null entity or an empty device id does nothing. With a
     * stored row, only the non-empty incoming fields replace the stored ones, and all four are
     * written back by _id. For example, an incoming alarm time alone leaves the other three as
     * stored. Without a row, all four incoming values are inserted as given, nulls included.
     */
    public void updateLatestTime(LatestTimeEntity latestTimeEntity) {
        if (latestTimeEntity == null || TextUtils.isEmpty(latestTimeEntity.getDeviceId())) {
            return;
        }
        String deviceId = latestTimeEntity.getDeviceId();
        LatestTimeEntity oldLatestTimeEntity = getLatestTime(deviceId);
        //数据库存在，更新
        if (oldLatestTimeEntity != null) {
            if (!TextUtils.isEmpty(latestTimeEntity.getLatestGetTime())) {
                oldLatestTimeEntity.setLatestGetTime(latestTimeEntity.getLatestGetTime());
            }
            if (!TextUtils.isEmpty(latestTimeEntity.getAlarmMessageTime())) {
                oldLatestTimeEntity.setAlarmMessageTime(latestTimeEntity.getAlarmMessageTime());
            }
            if (!TextUtils.isEmpty(latestTimeEntity.getMyMessageTime())) {
                oldLatestTimeEntity.setMyMessageTime(latestTimeEntity.getMyMessageTime());
            }
            if (!TextUtils.isEmpty(latestTimeEntity.getKeyManageTime())) {
                oldLatestTimeEntity.setKeyManageTime(latestTimeEntity.getKeyManageTime());
            }
            String sql = "update " + DataBaseHelper.DB_DATA_LATEST_TIMES_TABLE + " set "
                    + FieldAttribute.DataLatestTimes.FILELD_LATESTGETTIME + " = ?,"
                    + FieldAttribute.DataLatestTimes.FILELD_ALARMMESSAGETIME + " = ?,"
                    + FieldAttribute.DataLatestTimes.FILELD_MYMESSAGETIME + " = ?,"
                    + FieldAttribute.DataLatestTimes.FILELD_KEYMANAMGETIME + " = ? where "
                    + FieldAttribute._ID + " = ?";

            // The old entity carries the row's _id from getLatestTime, which serves as the where
            // key.
            dataBaseHelper.getDatabase().execSQL(sql, new Object[]{oldLatestTimeEntity.getLatestGetTime(), oldLatestTimeEntity.getAlarmMessageTime()
                    , oldLatestTimeEntity.getMyMessageTime(), oldLatestTimeEntity.getKeyManageTime(), oldLatestTimeEntity.getId()});
            //数据库不存在
        } else {
            ContentValues cv = new ContentValues();
            cv.put(FieldAttribute.DataLatestTimes.FILELD_DEVICEID, deviceId);
            cv.put(FieldAttribute.DataLatestTimes.FILELD_ALARMMESSAGETIME, latestTimeEntity.getAlarmMessageTime());
            cv.put(FieldAttribute.DataLatestTimes.FILELD_MYMESSAGETIME, latestTimeEntity.getMyMessageTime());
            cv.put(FieldAttribute.DataLatestTimes.FILELD_KEYMANAMGETIME, latestTimeEntity.getKeyManageTime());
            cv.put(FieldAttribute.DataLatestTimes.FILELD_LATESTGETTIME, latestTimeEntity.getLatestGetTime());
            dataBaseHelper.getDatabase().insert(DataBaseHelper.DB_DATA_LATEST_TIMES_TABLE, null, cv);
        }

    }

    /**
     * Returns the fetch times of a device, or null when no row exists; with several rows the last
     * one read wins.
     */
    public LatestTimeEntity getLatestTime(String deviceId) {
        StringBuilder sb = new StringBuilder();
        sb.append(FieldAttribute.DataLatestTimes.FILELD_DEVICEID).append("= ?");
        String selection = sb.toString();
        Log.d(TAG, selection);
        Cursor cursor = dataBaseHelper.getDatabase().query(DataBaseHelper.DB_DATA_LATEST_TIMES_TABLE, null, selection,
                new String[]{String.valueOf(deviceId)}, null, null, null);
        LatestTimeEntity latestTimeEntity = null;
        while (cursor.moveToNext()) {
            latestTimeEntity = new LatestTimeEntity();
            latestTimeEntity.setId(cursor.getInt(FieldAttribute.DataLatestTimes.INDEX_ID_COLUMN));
            latestTimeEntity.setAlarmMessageTime(cursor.getString(FieldAttribute.DataLatestTimes.INDEX_ALARMMESSAGETIME_COLUMN));
            latestTimeEntity.setMyMessageTime(cursor.getString(FieldAttribute.DataLatestTimes.INDEX_MYMESSAGETIME_COLUMN));
            latestTimeEntity.setKeyManageTime(cursor.getString(FieldAttribute.DataLatestTimes.INDEX_KEYMANAMGETIME_COLUMN));
            latestTimeEntity.setLatestGetTime(cursor.getString(FieldAttribute.DataLatestTimes.INDEX_LATESTGETTIME_COLUMN));
            latestTimeEntity.setDeviceId(cursor.getString(FieldAttribute.DataLatestTimes.INDEX_DEVICEID_COLUMN));
        }
        cursor.close();
        return latestTimeEntity;
    }

}
