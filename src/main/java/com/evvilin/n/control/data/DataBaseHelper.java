/*
 * Opens the app's SQLite file and defines three tables: lock status records, key aliases and
 * per-device fetch times. Each table is keyed by an autoincrement _id, and every other column is
 * stored as NVARCHAR text. The framework calls onCreate once on a fresh file, and onUpgrade when
 * the stored version is lower than DATABASE_VERSION. The upgrade drops and recreates all three
 * tables, so every stored row is lost.
 */
package com.evvilin.n.control.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * 数据库名
     */
    public static final String DATABASE_NAME = "dlock_n.db";
    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    // 创建存放锁状态数据的表:开门，增加用户，删除用户，报警，时间, deviceid
    public static final String DB_DLOCK_STATUS_DATA_TABLE = "dlock_status_data_table";
    /**
     * One row per lock event, with deviceid naming the lock. Times, flags and battery values are
     * kept as text, so readers must parse them.
     */
    private static final String DB_DLOCK_STATUS_DATA_CREATE = ("CREATE TABLE "
            + DB_DLOCK_STATUS_DATA_TABLE + " ("
            + "_id integer primary key autoincrement,"
            + "opendoor NVARCHAR,"
            + "adduser NVARCHAR,"
            + "deleteuser NVARCHAR,"
            + "alarm NVARCHAR,"
            + "data_time NVARCHAR,"
            + "create_time NVARCHAR,"
            + "deviceid NVARCHAR,"
            + "lockstatus NVARCHAR,"
            + "battery NVARCHAR,"
            + "temppassword NVARCHAR"
            + ");");

    // 创建表 管理钥匙代号:id，代号,时间, 设备Id,
    public static final String DB_KEY_MANAGE_DATA_TABLE = "key_manage_data_table";
    /**
     * Maps a key_id to an alias_name for each device.
     */
    private static final String DB_KEY_MANAGE_DATA_CREATE = ("CREATE TABLE "
            + DB_KEY_MANAGE_DATA_TABLE + " ("
            + "_id integer primary key autoincrement,"
            + "key_id NVARCHAR,"
            + "alias_name NVARCHAR,"
            + "create_time NVARCHAR,"
            + "update_time NVARCHAR,"
            + "deviceid NVARCHAR"
            + ");");


    // 创建表 数据拉取的时间
    public static final String DB_DATA_LATEST_TIMES_TABLE = "data_latest_times_table";
    private static final String DB_DATA_LATEST_TIMES_CREATE = ("CREATE TABLE "
            + DB_DATA_LATEST_TIMES_TABLE + " ("
            + "_id integer primary key autoincrement,"
            + "latestget_time NVARCHAR,"
            + "alarmmessage_time NVARCHAR,"
            + "mymessage_time NVARCHAR,"
            + "keymanage_time NVARCHAR,"
            + "deviceid NVARCHAR"
            + ");");

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Tries a writable handle first. If opening it throws SQLiteException, the read-only handle is
     * returned instead, and writes on it fail. An exception from that second open reaches the
     * caller.
     */
    public SQLiteDatabase getDatabase() {
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
        } catch (SQLiteException e) {
            db = getReadableDatabase();
        }
        return db;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_DLOCK_STATUS_DATA_CREATE);
        db.execSQL(DB_KEY_MANAGE_DATA_CREATE);
        db.execSQL(DB_DATA_LATEST_TIMES_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop order does not matter, since no table references another; onCreate then rebuilds
        // the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + DB_DLOCK_STATUS_DATA_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_KEY_MANAGE_DATA_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_DATA_LATEST_TIMES_TABLE);

        onCreate(db);
    }
}
