/*
 * Callbacks for one image load by uri: started first, then complete, failed or cancelled as Glide
 * reports them; ImageLoader.loadImage always passes a null view.
 */
package com.qq.reader.core.imageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.qq.reader.core.imageloader.core.assist.FailReason;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason reason);

    void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

    void onLoadingCancelled(String imageUri, View view);
}
