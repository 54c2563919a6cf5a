/*
 * Reads device facts from the current activity on each call and caches nothing. It gives the
 * screen width and height in pixels from the default display's metrics, the status bar height from
 * a system dimension resource, and the package name.
 */
package com.briletec.core.support;

import android.util.DisplayMetrics;

import com.briletec.core.android.S5dActivity;

public final class DeviceInfo {
    private static String placeholder = "";

    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        S5dActivity.current().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        S5dActivity.current().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight() {
        int ret = 0;
        try {
            // The status bar height's resource id is read by reflection from the platform's
            // internal dimen class and then resolved to pixels; any failure along the way returns
            // 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object object = dimenClass.newInstance();
            int id = Integer.parseInt(dimenClass.getField("status_bar_height").get(object).toString());
            ret = S5dActivity.current().getResources().getDimensionPixelSize(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static String getPackageName() {
        return S5dActivity.current().getPackageName();
    }
}
