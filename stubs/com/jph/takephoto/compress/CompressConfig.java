// Replacement for TakePhoto's compress settings (com.jph.takephoto, not served): largest file size in bytes, longest side in pixels (0 = any).
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize = 100 * 1024;
    private int maxPixel;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
