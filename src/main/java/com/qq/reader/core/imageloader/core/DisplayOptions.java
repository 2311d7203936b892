/*
 * Supplies the built-in fallback: a new DisplayOptions2 on each call, caching in memory and on
 * disk, RGB_565, with no placeholders and the plain displayer.
 */
package com.qq.reader.core.imageloader.core;

import android.graphics.Bitmap;

public class DisplayOptions {

    /** Options for images shown without their own: cached in memory and on disk, RGB_565. */
    public static DisplayOptions2 defaultOptions() {
        return new DisplayOptions2.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
