/*
 * Builds three shared DisplayOptions2 configurations for the image loader on first use and caches
 * them. The avatar style shows a default avatar drawable while loading, on an empty URI and on
 * failure, and draws the image with a circle displayer. The plain style sets no placeholders. The
 * loading style shows a flat color resource in all three cases. All three cache in memory and on
 * disk and decode as RGB_565, which uses two bytes per pixel and keeps no alpha channel.
 */
package com.qq.reader.common.utils;

import android.graphics.Bitmap;

import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.imageloader.core.DisplayOptions2;
import com.qq.reader.core.imageloader.core.display.CircleColorDisplayer;
import com.qq.reader.core.imageloader.core.display.SimpleDisplayer;
import com.qq.reader.readsdk.R;

public class ImageOptions {
    private static DisplayOptions2 avatarOptions;

    private static DisplayOptions2 plainOptions;

    private static DisplayOptions2 loadingOptions;

    /**
     * Each getter is static synchronized on the class with a null check inside, so threads calling
     * it at the same time on first use still build only one instance.
     */
    public static synchronized DisplayOptions2 getAvatarOptions() {
        if (avatarOptions == null) {
            // The circle color comes from resources through BaseApplication.getContext(), so the
            // first call needs the application context to be ready.
            avatarOptions = new DisplayOptions2.Builder().showImageOnLoading(R.drawable.profile_default_small_avator).showImageForEmptyUri(R.drawable.profile_default_small_avator).showImageOnFail(R.drawable.profile_default_small_avator).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleColorDisplayer(BaseApplication.getContext().getResources().getColor(R.color.profile_avatar_login_circle_bg))).build();
        }
        return avatarOptions;
    }

    public static synchronized DisplayOptions2 getPlainOptions() {
        if (plainOptions == null) {
            plainOptions = new DisplayOptions2.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return plainOptions;
    }

    public static synchronized DisplayOptions2 getLoadingOptions() {
        if (loadingOptions == null) {
            loadingOptions = new DisplayOptions2.Builder().showImageOnLoading(R.color.localstore_img_loading).showImageForEmptyUri(R.color.localstore_img_loading).showImageOnFail(R.color.localstore_img_loading).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleDisplayer()).build();
        }
        return loadingOptions;
    }
}
