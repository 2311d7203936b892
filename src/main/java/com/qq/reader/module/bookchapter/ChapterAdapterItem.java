/*
 * A chapter list row holding a title, a hidden choice label and a lock icon; it sets the title's
 * text and color from chapter state. bindViews must run after the row's children exist and before
 * any setter, because the setters use titleView directly. setCurChapter and setIsDownloaded both
 * set the title color, so whichever runs last decides it.
 */
package com.qq.reader.module.bookchapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.reader.readsdk.R;

public class ChapterAdapterItem extends RelativeLayout {
    TextView choiceView = null;
    ImageView lockView = null;
    TextView titleView;

    public ChapterAdapterItem(Context context) {
        super(context);
    }

    public ChapterAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews() {
        this.titleView = (TextView) findViewById(R.id.tv);
        this.choiceView = (TextView) findViewById(R.id.imageView_choice);
        this.choiceView.setVisibility(GONE);
        this.lockView = (ImageView) findViewById(R.id.lock);
    }

    public void setText(String str) {
        // A null string keeps the text the row already shows.
        if (str != null) {
            this.titleView.setText(str);
        }
    }

    public void setPurchased(boolean z) {
    }

    public void setCurChapter(boolean z) {
        // false leaves the current color unchanged.
        if (z) {
            this.titleView.setTextColor(getResources().getColor(R.color.oppo_color_c201));
        }
    }

    public void setIsFree(boolean z) {
    }

    public void setIsDownloaded(boolean z) {
        if (z) {
            this.titleView.setTextColor(getResources().getColor(R.color.text_color_c101));
        } else {
            this.titleView.setTextColor(getResources().getColor(R.color.text_color_c103));
        }
    }
}
