/*
 * A string-only front to PreferenceHelper: reads return def when the key is missing, and writes go
 * through its committed edit.
 */
package com.qq.reader.core.utils;

/** String settings kept by file name and key; see PreferenceHelper. */
public class ConfigStore {

    public static String getString(String file, String key, String def) {
        return PreferenceHelper.getValue(file, key, def);
    }

    public static void putString(String file, String key, String value) {
        PreferenceHelper.putValue(file, key, value);
    }
}
