/*
 * Holds the plugin folder path, built from PrefKeys.dataRoot when the class loads.
 */
package com.qq.reader.common.constant;

import com.qq.reader.common.account.PrefKeys;

/** Folders of the reader's data. */
public class PathConstants {
    public static final String PLUGIN_DIR = PrefKeys.dataRoot + "plugin/";
}
