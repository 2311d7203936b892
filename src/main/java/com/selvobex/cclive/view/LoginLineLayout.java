/*
 * Wraps a single-line EditText that fills the layout's width and takes its hint from the
 * android:hint attribute. getText and setText pass straight through to it, and getText trims the
 * surrounding whitespace.
 */
package com.selvobex.cclive.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One line of a live-room login form: an input whose hint (android:hint) names the value.
 */
public class LoginLineLayout extends LinearLayout {
    private final EditText edit;

    public LoginLineLayout(Context context) {
        this(context, null);
    }

    public LoginLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edit = new EditText(context);
        edit.setSingleLine(true);
        // Only android:hint is requested, so index 0 is that attribute; the TypedArray is recycled
        // as soon as the hint is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        edit.setHint(a.getText(0));
        a.recycle();
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        // Trimmed, so a line of spaces returns an empty string and callers treat it as blank.
        return edit.getText().toString().trim();
    }

    public void setText(String text) {
        edit.setText(text);
    }
}
