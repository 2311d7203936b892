// Replacement for the image carousel library's BaseSliderView (com.example.sliderlibrary, not served): one slide's image
// (loaded with Glide) and its click listener.
package com.example.sliderlibrary.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseSliderView {
    public enum ScaleType { Fit }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    private Object image;
    private ScaleType scaleType;
    private OnSliderClickListener listener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        image = url;
        return this;
    }

    public BaseSliderView image(int resId) {
        image = resId;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        listener = l;
        return this;
    }

    /** A new view showing this slide. */
    public abstract View getView();

    protected void bindImage(View slide, ImageView target) {
        target.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(image).into(target);
        slide.setOnClickListener(v -> {
            if (listener != null) listener.onSliderClick(this);
        });
    }
}
