/*
 * Parses a fixed-length hex status report from the lock into a ReceiveDateEntity, and maps user
 * ids to display labels and icons. analysisData walks the hex payload with a moving start/end
 * cursor. It decodes each field in its own try block, so one bad field leaves only that field
 * unset. getKeyDefaultAlias and getIconResourceById classify ids by the same exclusive ranges:
 * 10000–11000, 20000–21000 and 30000–31000 for ordinary password, finger-vein and card users, and
 * 11000–12000, 21000–22000 and 31000–32000 for emergency unlocks.
 */
package com.evvilin.n.control.utils;

import android.text.TextUtils;

import com.evvilin.n.control.ControlModule.ReceiveDateEntity;
import com.evvilin.n.control.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataAnalysisUtils {

    /**
     * Runs the parser on a sample string and prints the result as JSON, which Gson writes as null
     * when analysisData rejects the input.
     */
    public static void main(String[] args) {
        String data = "0000000318000094000000180300424e25ffffffff000a0e135bfbcc5e";
        ReceiveDateEntity d = analysisData(data);
        System.out.println(new Gson().toJson(d));


    }


    /**
     * Only input of exactly 50 characters is parsed; null, empty or any other length returns null.
     */
    public static ReceiveDateEntity analysisData(String originData) {
        ReceiveDateEntity receiveDateEntity = null;
        if (TextUtils.isEmpty(originData) || originData.length() != 50) {
            return receiveDateEntity;
        }

        receiveDateEntity = new ReceiveDateEntity();

        // The first 18 characters are skipped, leaving 32 hex characters read as 1+1+2+2+2+4+4
        // bytes in the order below, so the length check means no substring can run out of range.
        // Only this payload, not the full input, is kept as origin data.
        String data = originData.substring(18);
        receiveDateEntity.setOriginData(data);
        System.out.println(data);

        // Offsets count hex characters; each field starts at the previous end and advances by
        // twice its byte count.
        int hisstart = 0, hisend = 0;

        /**
         1字节的锁状态与告警信息
         */

        //第一个字节 锁的状态 告警信息
        hisstart = hisend;
        hisend += 2;
        String s;
        //低3位 锁的状态   其余高位 锁的报警信息
        String lockStatus = "0";
        String alarmStatus = "0";

        Integer lock = null;
        Integer alarm = null;
        // This block catches every Exception, so a non-hex first byte leaves both lock and alarm
        // null.
        try {
            s = data.substring(hisstart, hisend);
            Integer info = Integer.valueOf(s, 16);
            // Splitting the binary text equals value & 7 for lock and value >> 3 for alarm: 0x2B
            // is 101011, giving lock 011 = 3 and alarm 101 = 5. For values up to 7 there are at
            // most three digits, so alarm keeps its default "0".
            String binary = Integer.toBinaryString(info);
            if (binary.length() > 3) {
                lockStatus = binary.substring(binary.length() - 3);
                alarmStatus = binary.substring(0, binary.length() - 3);
            } else {
                lockStatus = binary;
            }
            lock = Integer.valueOf(lockStatus, 2);
            alarm = Integer.valueOf(alarmStatus, 2);

            System.out.println("lockStatus=" + lock);
            System.out.println("alarmStatus=" + alarm);

        } catch (Exception e) {
        }

        /**
         1字节的 电池电量
         */
        hisstart = hisend;
        hisend += 2;

        //第二个字节 电池电量
        Integer battery = null;
        try {
            s = data.substring(hisstart, hisend);
            // One byte, so battery is 0–255.
            battery = Integer.valueOf(s, 16);
            System.out.println("battery=" + battery);
        } catch (NumberFormatException e) {
        }


        /**
         2字节的 开锁用户
         */
        Integer openDoorId = null;
        hisstart = hisend;
        hisend += 4;
        try {
            String id = data.substring(hisstart, hisend);
            // Two bytes read unsigned (0–65535): "2713" gives 10003, which the methods below treat
            // as ordinary password user 3.
            openDoorId = Integer.valueOf(id, 16);
            System.out.println("openDoorId=" + openDoorId);
        } catch (NumberFormatException e) {
        }


        /**
         2字节的  新增用户
         */
        Integer addUserId = null;
        hisstart = hisend;
        hisend += 4;
        try {
            s = data.substring(hisstart, hisend);
            addUserId = Integer.valueOf(s, 16);
            System.out.println("addUserId=" + addUserId);
        } catch (NumberFormatException e) {
        }


        /**
         2字节的 删除用户
         */
        Integer deleteUserId = null;
        hisstart = hisend;
        hisend += 4;
        try {
            s = data.substring(hisstart, hisend);
            deleteUserId = Integer.valueOf(s, 16);
            System.out.println("deleteUserId=" + deleteUserId);
        } catch (NumberFormatException e) {
        }


        /**
         4字节的 临时密码，全为ff时表示没有
         */
        Integer tempPassword = null;
        hisstart = hisend;
        hisend += 8;
        try {
            String tempPasswordStr = data.substring(hisstart, hisend);
            // All-ff means no temporary password, so it stays null. Integer.valueOf takes at most
            // 7fffffff here; eight hex digits from 80000000 up throw, are caught, and also leave
            // it null.
            if (!tempPasswordStr.equalsIgnoreCase("ffffffff")) {
                tempPassword = Integer.valueOf(tempPasswordStr, 16);
            }
            System.out.println("tempPassword=" + tempPassword);
        } catch (NumberFormatException e) {
        }


        /**
         4字节的 系统时间戳（秒）
         */
        String time = null;
        hisstart = hisend;
        hisend += 8;
        try {
            // Seconds since the epoch, with the same 7fffffff limit; a failure prints the stack
            // trace and leaves time null.
            int i = Integer.parseInt(data.substring(hisstart, hisend), 16);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Appending "000" to the decimal seconds makes milliseconds for Date (60 becomes
            // 60000), formatted in the default time zone.
            time = simpleDateFormat.format(new Date(Long.valueOf(i + "000")));
            System.out.println("time=" + time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Concatenating with "" stores each Integer as decimal text and a null one as the text
        // "null"; time, lock status and battery are stored as they are.
        receiveDateEntity.setOpenDoor(openDoorId + "");
        receiveDateEntity.setAddUser(addUserId + "");
        receiveDateEntity.setDeleteUser(deleteUserId + "");
        receiveDateEntity.setAlarm(alarm + "");
        receiveDateEntity.setTime(time);
        receiveDateEntity.setTempPassword(tempPassword + "");
        receiveDateEntity.setLockStatus(lock);
        receiveDateEntity.setBattery(battery);

        return receiveDateEntity;
    }


    /**
     * Builds prefix + offset in range + user suffix: 10005 gives the ordinary-password prefix and
     * 5, 21003 the emergency finger-vein prefix and 3. Bounds are exclusive, so 10000, 11000,
     * 12000 and the like reach the final branch with the raw id. The ranges do not overlap, so
     * branch order does not change the result. Ids 1–4 keep their raw value.
     */
    public static String getKeyDefaultAlias(int userId) {

        String alias = null;
        if (userId > 11000 && userId < 12000) {  //密码紧急开锁
            alias = ResourceUtils.getText(R.string.urgentpwd) + (userId - 11000) + ResourceUtils.getText(R.string.userstr);
        } else if (userId > 21000 && userId < 22000) { //指静脉 紧急开锁
            alias = ResourceUtils.getText(R.string.urgentfinger) + (userId - 21000) + ResourceUtils.getText(R.string.userstr);
        } else if (userId > 31000 && userId < 32000) { //CARD 紧急开锁
            alias = ResourceUtils.getText(R.string.urgentcard) + (userId - 31000) + ResourceUtils.getText(R.string.userstr);
        } else if (userId > 10000 && userId < 11000) {  //密码 普通用户
            alias = ResourceUtils.getText(R.string.ordinarypwd) + (userId - 10000) + ResourceUtils.getText(R.string.userstr);
        } else if (userId > 20000 && userId < 21000) { //指静脉 普通用户
            alias = ResourceUtils.getText(R.string.ordinaryfinger) + (userId - 20000) + ResourceUtils.getText(R.string.userstr);
        } else if (userId > 30000 && userId < 31000) {  //CARD 普通用户
            alias = ResourceUtils.getText(R.string.ordinarycard) + (userId - 30000) + ResourceUtils.getText(R.string.userstr);
        } else if (userId == 0) {                        //临时密码
            alias = ResourceUtils.getText(R.string.temppwd);
        } else if (userId == 2 || userId == 4) {   //普通用户
            alias = ResourceUtils.getText(R.string.ordinarypwd) + userId + ResourceUtils.getText(R.string.userstr);
        } else if (userId == 1 || userId == 3) {   //普通用户
            alias = ResourceUtils.getText(R.string.ordinaryfinger) + userId + ResourceUtils.getText(R.string.userstr);
        } else {                                   //其他用户
            alias = ResourceUtils.getText(R.string.unknow) + userId + ResourceUtils.getText(R.string.userstr);
        }

        return alias;
    }


    /**
     * Starts from R.drawable.fourth; each non-null argument must be a decimal integer string,
     * since parseInt throws on anything else.
     */
    public static int getIconResourceById(String openDoorId, String lockID) {

        int id = R.drawable.fourth;
        if (openDoorId != null) {
            Integer openId = Integer.parseInt(openDoorId);
            if (openId > 11000 && openId < 12000) {  //密码紧急开锁
                id = R.drawable.icon_use_pwd;
            } else if (openId > 21000 && openId < 22000) { //指静脉 紧急开锁
                id = R.drawable.icon_finger_vein;
            } else if (openId > 31000 && openId < 32000) { //CARD 紧急开锁
                id = R.drawable.icon_user_card;
            } else if (openId > 10000 && openId < 11000) {  //密码 普通用户
                id = R.drawable.icon_use_pwd;
            } else if (openId > 20000 && openId < 21000) { //指静脉 普通用户
                id = R.drawable.icon_finger_vein;
            } else if (openId > 30000 && openId < 31000) {  //CARD 普通用户
                id = R.drawable.icon_user_card;
            } else if (openId == 0) {                        //临时密码
                id = R.drawable.icon_use_pwd;
            } else if (openId == 2 || openId == 4) {   //普通用户
                id = R.drawable.icon_use_pwd;
            } else if (openId == 1 || openId == 3) {   //普通用户
                id = R.drawable.icon_finger_vein;
            } else {
                id = R.drawable.fourth;
            }
        }
        // A non-null lockID is classified second and overwrites the openDoorId choice. It also
        // maps exactly 10000, 20000 and 30000 to icons: openDoorId "20003" alone gives the
        // finger-vein icon, but adding lockID "30000" gives the card icon.
        if (lockID != null) {
            Integer lock = Integer.parseInt(lockID);

            if (lock == 0) {
                id = R.drawable.icon_use_pwd;
            } else if (lock == 10000) {
                id = R.drawable.icon_use_pwd;
            } else if (lock == 20000) {
                id = R.drawable.icon_finger_vein;
            } else if (lock == 30000) {
                id = R.drawable.icon_user_card;
            } else if (lock > 11000 && lock < 12000) {  //密码紧急开锁
                id = R.drawable.icon_use_pwd;
            } else if (lock > 21000 && lock < 22000) { //指静脉 紧急开锁
                id = R.drawable.icon_finger_vein;
            } else if (lock > 31000 && lock < 32000) { //CARD 紧急开锁
                id = R.drawable.icon_user_card;
            } else if (lock > 10000 && lock < 11000) {  //密码 普通用户
                id = R.drawable.icon_use_pwd;
            } else if (lock > 20000 && lock < 21000) { //指静脉 普通用户
                id = R.drawable.icon_finger_vein;
            } else if (lock > 30000 && lock < 31000) {  //CARD 普通用户
                id = R.drawable.icon_user_card;
            } else if (lock == 0) {                        //临时密码
                id = R.drawable.icon_use_pwd;
            } else if (lock == 2 || lock == 4) {   //普通用户
                id = R.drawable.icon_use_pwd;
            } else if (lock == 1 || lock == 3) {   //普通用户
                id = R.drawable.icon_finger_vein;
            } else {
                id = R.drawable.fourth;
            }
        }
        return id;
    }

}
