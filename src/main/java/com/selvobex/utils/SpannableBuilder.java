/*
 * Builds styled text by appending pieces into one SpannableStringBuilder and tagging each piece's
 * range with its own pixel size and colour; call create, then chained append calls, then build.
 */
package com.selvobex.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/** Joins pieces of text, each with its own size and colour resource. */
public class SpannableBuilder {

    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableBuilder(Context context) {
        this.context = context;
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    public SpannableBuilder append(String text, int dimenRes, int colorRes) {
        // Skipping empty text also avoids a zero-length span, which SpannableStringBuilder rejects
        // for SPAN_EXCLUSIVE_EXCLUSIVE.
        if (text == null || text.isEmpty()) return this;
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        // Exclusive on both ends, so text appended later does not take on this piece's size or
        // colour.
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(dimenRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        // Returns the live builder itself, so a later append also changes text already handed out.
        return builder;
    }
}
