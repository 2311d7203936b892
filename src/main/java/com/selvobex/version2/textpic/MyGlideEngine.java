/*
 * Loads each thumbnail the image picker asks for through Glide, scaled to a resize-by-resize
 * square and center-cropped so that it fills the view.
 */
package com.selvobex.version2.textpic;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picture chooser's thumbnails, loaded with Glide.
 */
public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).override(resize, resize).centerCrop().into(imageView);
    }
}
