/*
 * Sets up process-wide static state when the application starts. onCreate runs init, which stores
 * the application context, the device's starting locale, the system build properties, package
 * details and a storage directory. Other code reads these fields, so they are only filled in after
 * onCreate. A language chosen through setAppLocale(String) overrides the device locale, and
 * onConfigurationChanged applies it again on each configuration change.
 */
package org.geometerplus.android.fbreader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

import org.geometerplus.zlibrary.ui.android.library.ZLAndroidApplication;

public class FBReaderApplication extends ZLAndroidApplication {
	public static Context context;
	public static Properties BUILD_PROPS;
	public static Locale defLocale;
	public static String APP_NAME, APP_PACKAGE, APP_VERSION;
	public static File EXT_STORAGE, APP_STORAGE;

	public static void setAppLocale(String locale) {
		// Null or empty input does nothing, and so does a language equal to the current one. Until
		// a language is chosen, getAppLocale falls back to defLocale, so for example "en" on an
		// English device changes nothing.
		if (isNotEmpty(locale) && !getAppLocale().getLanguage().equals(locale)) {
			Configuration config = context.getResources().getConfiguration();
			appLocale = new Locale(locale);
			setAppLocale(config);
		}
	}

	private static Locale appLocale;

	public static Locale getAppLocale() {
		return appLocale != null ? appLocale : defLocale;
	}

	protected static void setAppLocale(Configuration config) {
		// Setting both the JVM default and the resource configuration keeps formatting and
		// resource lookup on the same language.
		Locale.setDefault(appLocale);
		config.locale = appLocale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}


	public static boolean isNotEmpty(String str) {
		return length(str) > 0;
	}

	public static int length(String str) {
		return str != null ? str.length() : 0;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	protected void init() {
		context = getApplicationContext();
		defLocale = context.getResources().getConfiguration().locale;

		BUILD_PROPS = new Properties();
		try {
			// A missing or unreadable file is ignored, which leaves BUILD_PROPS empty.
			BUILD_PROPS.load(new FileInputStream("/system/build.prop"));
		} catch (Throwable e) {
		}

		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);

			APP_NAME = getApplicationInfo().name;
			APP_VERSION = pi.versionName;
			APP_PACKAGE = pi.packageName;
			// This must come before getAppStorage, which reads EXT_STORAGE.
			EXT_STORAGE = Environment.getExternalStorageDirectory();
			APP_STORAGE = getAppStorage(APP_PACKAGE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// With no chosen locale, the system's new locale is left as it is.
		if (appLocale != null) {
			setAppLocale(newConfig);
		}
	}

	/**
	 * For package "a.b" this picks the hidden directory "EXT_STORAGE/.a.b". If that cannot be
	 * created it uses the external root, and with no external storage it uses the internal files
	 * directory.
	 */
	protected File getAppStorage(String app) {
		File destination = null;
		if (EXT_STORAGE != null) {
			destination = new File(EXT_STORAGE, "." + app);
			if (!destination.isDirectory()) {
				if (!destination.mkdir()) {
					// fall back to the external storage root
					destination = EXT_STORAGE;
				}
			}
		}
		if (destination == null) {
			destination = context.getFilesDir();
		}
		destination.mkdirs();

		return destination.getAbsoluteFile();
	}


}
