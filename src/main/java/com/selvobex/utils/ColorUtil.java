/*
 * Colours every run of digits in a text red, with one span per run; null text gives an empty
 * string.
 */
package com.selvobex.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorUtil {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /** The text with each number in it shown in red. */
    public static CharSequence setNumColor(String text) {
        if (text == null) return "";
        SpannableString span = new SpannableString(text);
        Matcher m = NUMBER.matcher(text);
        // Each match is a whole digit run, so "a12b3" gets spans over "12" and "3".
        while (m.find()) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#E53935")), m.start(), m.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
