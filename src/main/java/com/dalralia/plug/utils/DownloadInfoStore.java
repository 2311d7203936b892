/*
 * Keeps plugin download bookkeeping as JSON strings in KeyValueStore. One shared record counts
 * downloads per calendar day: addDownloadTimes bumps it, and isDownloadTimesOver compares it with
 * a configured maximum. Per-plugin records stored under the plugin name plus "_update" hold the
 * last saved version and diff flag. Readers treat a record that fails to parse as absent and fall
 * back to defaults.
 */
package com.dalralia.plug.utils;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.tools.KeyValueStore;
import com.dalralia.plug.tools.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfoStore {
	private static final String KEY_DOWNLOAD_INFO = "download_info";
	private static final String UPDATE_SUFFIX = "_update";// 更新信息键后缀
	private static final String KEY_DATE = "date"; // 日期自然天
	private static final String KEY_TIMES = "times"; // 次数
	private static final String KEY_VERSION = "version";
	private static final String KEY_IS_DIFF = "is_diff";

	// 保存version到数据
	public static void saveVersionInfo(String pluginName, int version, boolean isDiff) {
		JSONObject info = new JSONObject();

		try {
			info.put(KEY_VERSION, version);
			info.put(KEY_IS_DIFF, isDiff);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Replaces any earlier record for this plugin; a plugin "foo" is stored under
		// "foo_update".
		String key = buildUpdateKey(pluginName);
		KeyValueStore.getInstance().putString(key, info.toString());
	}

	public static boolean isDownloadTimesOver() {
		String keyDownloadInfoStr = KeyValueStore.getInstance().getString(KEY_DOWNLOAD_INFO);
		JSONObject keyDownloadInfo = null;
		try {
			keyDownloadInfo = new JSONObject(keyDownloadInfoStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// No readable record means no downloads counted yet, so the limit is not reached.
		if (keyDownloadInfo == null) {
			return false;
		}
		int curDate = MiscUtils.getCurrentDate();
		int savedDate = keyDownloadInfo.optInt(KEY_DATE, 0);
		
		LOG.d("plugin2 isPluginDownloadTimesOver curDate: "+curDate+" savedDate: "+savedDate);
		// The count only applies to the day it was saved; a record from an earlier day means the
		// limit is not reached.
		if (savedDate == curDate) {
			int times = keyDownloadInfo.optInt(KEY_TIMES, 0);
			LOG.d("plugin2 isPluginDownloadTimesOver times: "+times+" max: "+ZYReaderPluginApi.mPluginDownloadMaxTimes);
			
			return times >= ZYReaderPluginApi.mPluginDownloadMaxTimes;
		}
		
		return false;
	}

	public static void addDownloadTimes() {
		String keyDownloadInfoStr = KeyValueStore.getInstance().getString(KEY_DOWNLOAD_INFO);
		JSONObject keyDownloadInfo = null;
		try {
			keyDownloadInfo = new JSONObject(keyDownloadInfoStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (keyDownloadInfo == null) {
			keyDownloadInfo = new JSONObject();
		}
		int curDate = MiscUtils.getCurrentDate();
		// Starts at 1 for a fresh record or a new day; on the same day it adds 1 to the saved
		// count, so a third call in one day stores times 3 and rewrites the date.
		int times = 1;
		int savedDate = keyDownloadInfo.optInt(KEY_DATE, 0);
		if (savedDate == curDate) {
			times = keyDownloadInfo.optInt(KEY_TIMES, 0) + 1;
		}
		try {
			keyDownloadInfo.put(KEY_DATE, curDate);
			keyDownloadInfo.put(KEY_TIMES, times);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		KeyValueStore.getInstance().putString(KEY_DOWNLOAD_INFO, keyDownloadInfo.toString());
		LOG.d("iReaderPro-plugin", "pluginDownloadTimesAdd curDate: " + curDate
				+ " times: " + times);
	}

	public static int getSavedVersion(String pluginName) {
		String key = buildUpdateKey(pluginName);
		String keyDownloadInfoStr = KeyValueStore.getInstance().getString(key);
		JSONObject keyDownloadInfo = null;
		try {
			keyDownloadInfo = new JSONObject(keyDownloadInfoStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 0 when no record exists or it can't be parsed, and likewise false below for the diff
		// flag.
		return keyDownloadInfo != null ? keyDownloadInfo.optInt(KEY_VERSION, 0) : 0;
	}

	public static boolean isDiffUpdate(String pluginName) {
		String key = buildUpdateKey(pluginName);
		String keyDownloadInfoStr = KeyValueStore.getInstance().getString(key);
		JSONObject keyDownloadInfo = null;
		try {
			keyDownloadInfo = new JSONObject(keyDownloadInfoStr);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return keyDownloadInfo != null ? keyDownloadInfo.optBoolean(KEY_IS_DIFF,
				false) : false;
	}

	private static String buildUpdateKey(String pluginName) {
		// Shared by the save and both getters so they address the same key.
		return pluginName + UPDATE_SUFFIX;
	}
}
