package com.evvilin.n.control.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss", the format the stored record times use, so they compare as strings.
     */
    public static String getFormatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
