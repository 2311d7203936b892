package com.selvobex.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    private static ScreenUtil instance;
    private final DisplayMetrics metrics;

    private ScreenUtil(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) instance = new ScreenUtil(context);
        return instance;
    }

    public int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public int dip2px(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }
}
