/*
 * Column names and positional indexes for the three tables DbManager uses: lock status records,
 * key aliases and last fetch times per device. Queries select every column, so each INDEX_*
 * constant is a position in the table's column order and must change whenever the table layout
 * changes. The _id column sits at index 0 in each table.
 */
package com.evvilin.n.control.data;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns supplies the _ID constant that DbManager uses in its update where
 * clauses.
 */
public class FieldAttribute implements BaseColumns {

    /**
     * Table:开锁数据<br />
     */
    public static final class LockStatusData {
        private LockStatusData() {
        }

        /**
         * Cursor positions of the status table; DbManager reads rows by these indexes, not by
         * column name.
         */
        public static final int INDEX_ID_COLUMN = 0;
        public static final int INDEX_OPENDOOR_COLUMN = 1;
        public static final int INDEX_ADDUSER_COLUMN = 2;
        public static final int INDEX_DELETEUSER_COLUMN = 3;
        public static final int INDEX_ALARM_COLUMN = 4;
        public static final int INDEX_TIME_COLUMN = 5;
        public static final int INDEX_CREATTIME_COLUMN = 6;
        public static final int INDEX_DEVICEID_COLUMN = 7;
        public static final int INDEX_LOCKSTATUS_COLUMN = 8;
        public static final int INDEX_BATTERY_COLUMN = 9;
        public static final int INDEX_TEMPPASSWORD_COLUMN = 10;

        public static final String FILELD_OPENDOOR = "opendoor";
        public static final String FILELD_ADDUSER = "adduser";
        public static final String FILELD_DELETEUSER = "deleteuser";
        public static final String FILELD_ALARM = "alarm";
        /**
         * The record time column is data_time; DbManager filters, orders and deduplicates records
         * by it.
         */
        public static final String FILELD_TIME = "data_time";
        public static final String FILELD_CREATTIME = "create_time";
        /**
         * Same text as the device id names of the other two tables, which is why DbManager can use
         * KeyManageData's constant on the status table.
         */
        public static final String FILELD_DEVICEID = "deviceid";
        public static final String FILELD_LOCKSTATUS = "lockstatus";
        public static final String FILELD_BATTERY = "battery";
        public static final String FILELD_TEMPPASSWORD = "temppassword";
    }

    /**
     * Table:钥匙管理数据<br />
     */
    public static final class KeyManageData {
        private KeyManageData() {
        }

        // Field for index value
        public static final int INDEX_ID_COLUMN = 0;
        /**
         * Key table positions; DbManager writes key ids into this table as strings and compares
         * them as strings.
         */
        public static final int INDEX_KEYID_COLUMN = 1;
        public static final int INDEX_ALIASNAME_COLUMN = 2;
        public static final int INDEX_CREATTIME_COLUMN = 3;
        public static final int INDEX_UPDATETIME_COLUMN = 4;
        public static final int INDEX_DEVICEID_COLUMN = 5;


        public static final String FILELD_KEYID = "key_id";
        public static final String FILELD_ALIASNAME = "alias_name";
        public static final String FILELD_CREATTIME = "create_time";
        /**
         * update_time is what deletes and resets compare against, and the key list sorts by it.
         */
        public static final String FILELD_UPDATETIME = "update_time";
        public static final String FILELD_DEVICEID = "deviceid";
    }

    public static final class DataLatestTimes {
        private DataLatestTimes() {
        }

        // Field for index value
        public static final int INDEX_ID_COLUMN = 0;
        /**
         * Positions of the four fetch times and the device id, read back by
         * DbManager.getLatestTime.
         */
        public static final int INDEX_LATESTGETTIME_COLUMN = 1;
        public static final int INDEX_ALARMMESSAGETIME_COLUMN = 2;
        public static final int INDEX_MYMESSAGETIME_COLUMN = 3;
        public static final int INDEX_KEYMANAMGETIME_COLUMN = 4;
        public static final int INDEX_DEVICEID_COLUMN = 5;

        public static final String FILELD_LATESTGETTIME = "latestget_time";
        public static final String FILELD_ALARMMESSAGETIME = "alarmmessage_time";
        public static final String FILELD_MYMESSAGETIME = "mymessage_time";
        public static final String FILELD_KEYMANAMGETIME = "keymanage_time";
        public static final String FILELD_DEVICEID = "deviceid";


    }
}
