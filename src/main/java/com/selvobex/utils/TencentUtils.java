/*
 * Returns the absolute path of the primary external storage directory.
 */
package com.selvobex.utils;

import android.os.Environment;

public class TencentUtils {

    public static String getSDcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
