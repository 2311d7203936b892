// Replacement for TakePhoto's result (com.jph.takephoto, not served): the taken image, null when taking failed.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
