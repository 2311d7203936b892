/*
 * Holds immutable per-request image settings built through Builder and turns them into Glide
 * RequestOptions for ImageLoader. A resource id of 0 means no image for that state, and the
 * displayer both adds its own options and prepares the view before each load.
 */
package com.qq.reader.core.imageloader.core;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qq.reader.core.imageloader.core.display.SimpleDisplayer;

/** How an image is shown: its placeholders, caching, pixel format and displayer. */
public class DisplayOptions2 {

    /**
     * Package-visible so that ImageLoader can reach displayer directly.
     */
    final int loadingRes;
    final int emptyRes;
    final int failRes;
    final boolean memoryCache;
    final boolean diskCache;
    final Bitmap.Config config;
    final SimpleDisplayer displayer;

    private DisplayOptions2(Builder b) {
        loadingRes = b.loadingRes;
        emptyRes = b.emptyRes;
        failRes = b.failRes;
        memoryCache = b.memoryCache;
        diskCache = b.diskCache;
        config = b.config;
        displayer = b.displayer;
    }

    RequestOptions toRequestOptions() {
        // Only RGB_565 selects PREFER_RGB_565; any other config, null included, gives ARGB_8888.
        RequestOptions o = new RequestOptions()
                .skipMemoryCache(!memoryCache)
                .diskCacheStrategy(diskCache ? DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE)
                .format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        if (loadingRes != 0) {
            o = o.placeholder(loadingRes);
        }
        if (emptyRes != 0) {
            // Glide shows the fallback when the model is null, and the error image when a load
            // fails.
            o = o.fallback(emptyRes);
        }
        if (failRes != 0) {
            o = o.error(failRes);
        }
        // The displayer gets the last word, e.g. CircleColorDisplayer adds circleCrop.
        return displayer.apply(o);
    }

    /**
     * Starts with no placeholders, both caches off, ARGB_8888 and a SimpleDisplayer; each setter
     * returns the builder for chaining.
     */
    public static class Builder {
        private int loadingRes;
        private int emptyRes;
        private int failRes;
        private boolean memoryCache;
        private boolean diskCache;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private SimpleDisplayer displayer = new SimpleDisplayer();

        public Builder showImageOnLoading(int res) {
            loadingRes = res;
            return this;
        }

        public Builder showImageForEmptyUri(int res) {
            emptyRes = res;
            return this;
        }

        public Builder showImageOnFail(int res) {
            failRes = res;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            memoryCache = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            diskCache = cache;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public Builder displayer(SimpleDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public DisplayOptions2 build() {
            // Copies the builder's values, so later changes to the builder do not alter an
            // instance already built.
            return new DisplayOptions2(this);
        }
    }
}
