/*
 * A reusable header that inflates a title layout and keeps its text view so callers can set the
 * title text directly.
 */
package com.galmenix.android.sdk.module.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;

public class TitleView extends FrameLayout {
    private TextView mTitleView;

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.hp_card_title_layout, this);
        mTitleView = findViewById(R.id.title);
    }

    /**
     * Null or empty titles are ignored, leaving the previous text, so callers cannot blank the
     * title through this method.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }
}
