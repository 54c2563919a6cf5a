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
            Class<?> classDemo = Class.forName("com.android.internal.R$dimen");
            Object object = classDemo.newInstance();
            int height = Integer.parseInt(classDemo.getField("status_bar_height").get(object).toString());
            ret = S5dActivity.current().getResources().getDimensionPixelSize(height);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static String getPackageName() {
        return S5dActivity.current().getPackageName();
    }
}
