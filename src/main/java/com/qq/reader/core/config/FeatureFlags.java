package com.qq.reader.core.config;

import android.os.Build;

public class FeatureFlags {
	public static boolean flagA = false;
	
	public static boolean flagB = false;
	
	public static boolean flagC = false;
	
	public static boolean flagD = false;
	
	public static boolean flagE = true;
	
	public static boolean flagF = false;
	
	public static boolean flagG = false;

	public static boolean flagH = true;

	public static boolean flagJ = false;

	public static boolean flagK = false;

	public static boolean flagL = true;
	/**
	 * Turning this off makes isKitKatOrLater false on every device.
	 */
	private static boolean enabled = true;

	public static boolean flagI = false;

	/** Points ServerUrls at the test servers; read once when ServerUrls loads. */
	public static boolean isTestEnvironment = false;

	/** Logs how long delayed fragments take to load. */
	public static boolean timingEnabled = false;

	/**
	 * 4.4版本或以上
	 */
	public static boolean isKitKatOrLater() {
		// API level 19 is Android 4.4.
		return enabled && (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT);
	}

}
