/*
 * Holds the integer codes that tell kinds of lock data apart. They sit in a final nested class
 * whose private constructor keeps it a pure constant holder.
 */
package com.evvilin.n.control.data;

public class CommonDefined {
    /**
     * 与DataBaseHelper DB_DLOCK_STATUS_DATA_TABLE 保持一致
     * 以此来区分数据类型
     */
    public final static class LockDataType {
        /**
         * 开门消息
         */
        public static final int MSG_OPENDOOR = 1;

        /**
         * 新增用户消息
         */
        public static final int MSG_ADDUSER = 2;

        /**
         * 删除用户
         */
        public static final int MSG_DELETEUSER = 3;

        /**
         * 锁报警
         */
        public static final int MSG_ALARM = 4;

        /**
         * 锁状态
         */
        public static final int MSG_LOCKSTATUS = 5;


        /**
         * No instances are ever made.
         */
        private LockDataType(){}
    }
}
