/*
 * Reads a string resource by id from the application context.
 */
package com.evvilin.n.control.utils;

import com.evvilin.n.control.GosApplication;

public class ResourceUtils {

    public static String getText(int resouce) {
        return GosApplication.getContext().getString(resouce);
    }
}
