/*
 * Holds ImageLoader's settings, made once through Builder: Glide's source thread count, memory and
 * disk cache sizes in bytes, and the options used when a call gives none.
 */
package com.qq.reader.core.imageloader.core;

import android.content.Context;

public class ImageLoaderConfig {

    final Context context;
    final int threadPoolSize;
    final int memoryCacheSize;
    final int diskCacheSize;
    final DisplayOptions2 defaultOptions;

    /**
     * Copies the builder's values, so a built config does not change afterwards.
     */
    private ImageLoaderConfig(Builder b) {
        context = b.context;
        threadPoolSize = b.threadPoolSize;
        memoryCacheSize = b.memoryCacheSize;
        diskCacheSize = b.diskCacheSize;
        defaultOptions = b.defaultOptions;
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: 3 threads, memory 0 (Glide's own cache kept), disk 10 * 1024 * 1024 = 10485760
         * bytes, and DisplayOptions.defaultOptions().
         */
        private int threadPoolSize = 3;
        private int memoryCacheSize;
        private int diskCacheSize = 10 * 1024 * 1024;
        private DisplayOptions2 defaultOptions = DisplayOptions.defaultOptions();

        /**
         * The context goes to Glide for its disk cache and initialisation.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setThreadPoolSize(int size) {
            threadPoolSize = size;
            return this;
        }

        public Builder setMemoryCacheSize(int bytes) {
            memoryCacheSize = bytes;
            return this;
        }

        public Builder setDiskCacheSize(int bytes) {
            diskCacheSize = bytes;
            return this;
        }

        public Builder setDisplayOptions(DisplayOptions2 options) {
            defaultOptions = options;
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
