/*
 * Maps a plugin type string to a loaded plugin package. Only "1" resolves, to DLPluginManager's
 * "qqreader.plugin" package; anything else gives null.
 */
package com.qq.reader.common.utils;

import android.text.TextUtils;

import com.dynamicload.Lib.DLPluginManager;
import com.dynamicload.Lib.DLPluginPackage;

public class PluginPackageUtil {

	/**
	 * 获得插件工程
	 */
	public static DLPluginPackage getPluginPackage(String type) {
		if (!TextUtils.isEmpty(type)) {
			if ("1".equals(type)) {
				return DLPluginManager.getInstance().getPackage(
						"qqreader.plugin");
			}
		}
		return null;
	}

}
