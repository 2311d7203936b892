/*
 * TextView that switches on each tap between three lines ending in an ellipsis and unlimited
 * lines, through one expanded flag that fold applies.
 */
package com.selvobex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An introduction text shown folded to a few lines; a tap unfolds it, another folds it again.
 */
public class MySpannableTextView extends AppCompatTextView {

    private static final int FOLDED_LINES = 3;
    private boolean expanded;

    public MySpannableTextView(Context context) {
        this(context, null);
    }

    public MySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fold();
        setOnClickListener(v -> {
            expanded = !expanded;
            fold();
        });
    }

    /**
     * Overloads setText for String only, so text set as a CharSequence keeps the current fold
     * state; text set here always starts folded.
     */
    public void setText(String text) {
        super.setText(text);
        expanded = false;
        fold();
    }

    private void fold() {
        // Integer.MAX_VALUE lines means no limit, and the ellipsis is removed while the text is
        // open.
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }
}
