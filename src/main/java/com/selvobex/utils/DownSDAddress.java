/*
 * Holds the download directory path on external storage, computed when the class is first
 * initialized.
 */
package com.selvobex.utils;

import android.os.Environment;

public class DownSDAddress {
    /**
     * Sd卡里下载地址
     */
    public static String SDAddress = Environment.getExternalStorageDirectory().getPath() + "/fbtest/";
}
