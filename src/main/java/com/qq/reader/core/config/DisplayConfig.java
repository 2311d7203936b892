/*
 * Static holder for screen metrics and storage paths. BaseApplication.initDisplayMetrics fills the
 * metric fields. The path fields are computed when this class first loads, which needs
 * BaseApplication's context already set.
 */
package com.qq.reader.core.config;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.utils.DeviceUtils;

public class DisplayConfig {

	/**
	 * 屏幕宽
	 */
	public static int screenWidth;

	/**
	 * 屏幕高
	 */
	public static int screenHeight;
	
	public static float density = 2.0f;
	
	public static int densityDpi;

    /**
     * 屏幕上状态栏(通知栏)的高度
     */
    public static int statusBarHeight;

    /**
     * 手机navigation bar高度(虚拟导航按键)
     */
    public static int navigationBarHeight;

	public static String sdcardDir = DeviceUtils.getSdcardDir()
			+ "/sampleco/";

	/**
	 * A null external cache dir concatenates to "null/".
	 */
	public static String externalCacheDir = BaseApplication.getContext()
			.getExternalCacheDir()
			+ "/";

	public static String filesDir = BaseApplication.getContext().getFilesDir()
			+ "/";

}
