/*
 * A process-wide loader over Glide: init configures Glide's caches and threads and keeps the
 * config, then each call picks its options (given, configured or built-in) and either puts the
 * image into a view or delivers a Bitmap to a listener.
 */
package com.qq.reader.core.imageloader.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.imageloader.core.assist.FailReason;
import com.qq.reader.core.imageloader.core.listener.ImageLoadingListener;

/** Loads images by URL through Glide, with the reader's display options. */
public class ImageLoader {

    private static ImageLoader instance;
    /**
     * Stays null until init runs.
     */
    private ImageLoaderConfig config;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Glide.init installs the global Glide built here; call it before images load so they use
     * these caches and threads.
     */
    public synchronized void init(ImageLoaderConfig config) {
        this.config = config;
        GlideBuilder builder = new GlideBuilder()
                .setDiskCache(new InternalCacheDiskCacheFactory(config.context, config.diskCacheSize))
                .setSourceExecutor(GlideExecutor.newSourceBuilder().setThreadCount(config.threadPoolSize).build());
        // A memory size of 0 leaves Glide's own memory cache in place.
        if (config.memoryCacheSize > 0) {
            builder.setMemoryCache(new LruResourceCache(config.memoryCacheSize));
        }
        Glide.init(config.context, builder);
    }

    private DisplayOptions2 orDefault(DisplayOptions2 options) {
        if (options != null) {
            return options;
        }
        // Before init, each call builds fresh built-in defaults.
        return config != null ? config.defaultOptions : DisplayOptions.defaultOptions();
    }

    /** Shows the image at url in view; type tells the caller's kind of image and does not change the loading. */
    public void displayImage(String url, ImageView view, DisplayOptions2 options, int type) {
        DisplayOptions2 o = orDefault(options);
        // prepare runs before the request so a background, such as the coloured circle, is in
        // place while the image loads.
        o.displayer.prepare(view);
        // Glide.with(view) ties the request to the view's screen, and loading into the view
        // cancels any earlier request on it.
        Glide.with(view).load(url).apply(o.toRequestOptions()).into(view);
    }

    /** Loads the image at url as a Bitmap and hands it to listener. */
    public void loadImage(final String url, DisplayOptions2 options, final ImageLoadingListener listener, int type) {
        // Started is reported on the calling thread before Glide runs; every callback here passes
        // a null view.
        listener.onLoadingStarted(url, null);
        // The application context keeps the load apart from any activity's lifecycle.
        Glide.with(BaseApplication.getContext()).asBitmap().load(url).apply(orDefault(options).toRequestOptions())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        listener.onLoadingComplete(url, null, bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Glide passes no cause here, so the reason is a new IOException naming
                        // the url.
                        listener.onLoadingFailed(url, null, new FailReason(new java.io.IOException("cannot load " + url)));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Called when the target is cleared, e.g. when the request is cancelled.
                        listener.onLoadingCancelled(url, null);
                    }
                });
    }
}
