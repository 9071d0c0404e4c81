/*
 * Localizes Chinese event messages. translate first swaps the Chinese lock name for the localized
 * one through changeLockAlias. Only when the locale's country is GB, US, HK or TW does it match
 * fixed Chinese phrases and fill the matching string resource with words from the space-split
 * message. The locale checks read the country of the application context's current configuration,
 * not its language.
 */
package com.evvilin.n.control.utils;

import com.evvilin.n.control.GosApplication;
import com.evvilin.n.control.R;

public final class LanguageUtil {

    public static String translate(String string) {
        String result = changeLockAlias(string);
        // Tokens come from the message with "!" removed, split on single spaces, so names must sit
        // at fixed positions: "您给 u 共享了设备 d" splits into four tokens and fills the template with
        // strings[1] and strings[3]. A message with fewer tokens than a branch indexes throws
        // ArrayIndexOutOfBoundsException, and a null message throws here.
        String[] strings = changeLockAlias(string.replace("!", "")).split(" ");

        // For any other country, CN included, only the lock-name substitution applies.
        if (!isEnglish() && !isTWorHK()) {
            return result;
        }

        // Phrases are matched on the original message, and one that matches none keeps the
        // alias-replaced Chinese text.
        if (string.contains("您给") && string.contains("共享了设备")) {
            result = ResourceUtils.getText(R.string.share_device);
            result = String.format(result, strings[1], strings[3]);
        } else if (string.contains("给您共享了设备")) {
            result = ResourceUtils.getText(R.string.shared_device);
            result = String.format(result, strings[0], strings[2]);
        } else if (string.contains("接受了您的共享")) {
            result = ResourceUtils.getText(R.string.accept_share);
            result = String.format(result, strings[0]);
        } else if (string.contains("您接受了") && string.contains("的共享")) {
            result = ResourceUtils.getText(R.string.accepted_share);
            result = String.format(result, strings[1]);
        } else if (string.contains("拒绝了您的共享")) {
            result = ResourceUtils.getText(R.string.reject_share);
            result = String.format(result, strings[0]);
        } else if (string.contains("您拒绝了") && string.contains("的共享")) {
            result = ResourceUtils.getText(R.string.rejected_share);
            result = String.format(result, strings[1]);
        } else if (string.contains("您取消给") && string.contains("共享")) {
            result = ResourceUtils.getText(R.string.cancel_share);
            result = String.format(result, strings[1], strings[3]);
        } else if (string.contains("取消给您共享")) {
            result = ResourceUtils.getText(R.string.canceled_share);
            result = String.format(result, strings[0], strings[2]);
        } else if (string.contains("您取消了设备共享")) {
            result = ResourceUtils.getText(R.string.i_cancel_share);
        } else if (string.contains("您解绑了") && string.contains("的设备")) {
            result = ResourceUtils.getText(R.string.jb_device);
            result = String.format(result, strings[1], strings[3]);
        } else if (string.contains("解绑了您的设备")) {
            result = ResourceUtils.getText(R.string.jbed_device);
            result = String.format(result, strings[0], strings[2]);
        } else if (string.contains("将您设置为设备") && string.contains("的拥有者")) {
            result = ResourceUtils.getText(R.string.set_owner);
            result = String.format(result, strings[0], strings[2]);
        }

        return result;
    }

    /**
     * Only the country code counts, so an English locale with another country such as AU returns
     * false.
     */
    public static boolean isEnglish() {
        String country = GosApplication.getContext().getResources().getConfiguration().locale.getCountry();
        return country.equalsIgnoreCase("GB") || country.equalsIgnoreCase("US");
    }

    public static boolean isChinese() {
        String country = GosApplication.getContext().getResources().getConfiguration().locale.getCountry();
        return country.equalsIgnoreCase("CN");
    }


    public static boolean isTWorHK() {
        String country = GosApplication.getContext().getResources().getConfiguration().locale.getCountry();
        return country.equalsIgnoreCase("HK") || country.equalsIgnoreCase("TW");
    }


    /**
     * 将文本中的“指静脉智能锁”替换为本地化的锁名
     */

    public static String changeLockAlias(String s) {
        if (s != null) {
            return s.replace("指静脉智能锁", ResourceUtils.getText(R.string.fingerLock));
        } else {
            return null;
        }
    }
}
