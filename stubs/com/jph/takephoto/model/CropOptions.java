// Replacement for TakePhoto's crop settings (com.jph.takephoto, not served): the aspect X:Y the photo is cut to.
package com.jph.takephoto.model;

public class CropOptions implements java.io.Serializable {
    private int aspectX;
    private int aspectY;
    /**
     * Stored but read nowhere here, unlike TakePhoto, where it picks the library's own cropper.
     */
    private boolean withOwnCrop;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
