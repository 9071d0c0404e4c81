/*
 * Creates one LoadingDialog on the application context on the first call; later calls return it
 * unchanged, ignoring their resource and text.
 */
package com.evvilin.n.control.utils;

import com.evvilin.n.control.GosApplication;
import com.evvilin.n.control.view.LoadingDialog;

public class DialogUtils {
    public static LoadingDialog loadingDialog = null;

    public static LoadingDialog createLoadingDialog(int resource, String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(GosApplication.getContext(), resource, text);
        }
        return loadingDialog;
    }
}
