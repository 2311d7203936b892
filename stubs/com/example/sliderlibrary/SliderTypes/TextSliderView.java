// Replacement for the image carousel library's TextSliderView (com.example.sliderlibrary, not served): a slide that shows its image.
package com.example.sliderlibrary.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class TextSliderView extends BaseSliderView {
    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(mContext);
        bindImage(image, image);
        return image;
    }
}
