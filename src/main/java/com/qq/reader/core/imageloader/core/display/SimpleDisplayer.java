/*
 * Base displayer whose hooks do nothing; subclasses override apply to add Glide options and
 * prepare to style the view.
 */
package com.qq.reader.core.imageloader.core.display;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/** Shows a loaded image as it is. */
public class SimpleDisplayer {

    public RequestOptions apply(RequestOptions options) {
        return options;
    }

    public void prepare(ImageView view) {
    }
}
