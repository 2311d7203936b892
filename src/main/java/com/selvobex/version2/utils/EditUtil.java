/*
 * Detects emoji by code point and keeps them out of an EditText through an input filter. The
 * filter runs containsEmoji on each inserted piece of text; returning an empty string drops the
 * whole piece, while returning null keeps it unchanged.
 */
package com.selvobex.version2.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框工具：拦截表情输入
 */
public class EditUtil {

    /**
     * Adds a filter that drops emoji as they are typed or pasted; the field's other filters stay.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        // If a paste of "hi😀" arrives as one piece, all of it is dropped, not just the emoji.
        InputFilter filter = (source, start, end, dest, dstart, dend) ->
                containsEmoji(source.subSequence(start, end).toString()) ? "" : null;
        InputFilter[] old = editText.getFilters();
        // Copies the old filters into an array one longer, so calling this twice on a field adds
        // the filter twice.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * Returns true when the text holds an emoji (callers refuse the text then).
     */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        // Steps by code point, not by char, so a surrogate pair such as U+1F600 is tested as one
        // value and its halves are never tested alone.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        // U+00A9 and U+00AE fall below every range, so © and ® pass; U+200D, U+FE0F and U+20E3
        // count even on their own, so text holding only a joiner returns true.
        return cp >= 0x1F000                       // emoticons, pictographs, flags, ...
                || (cp >= 0x2600 && cp <= 0x27BF)   // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)   // misc technical (⌚ ⏰ ...)
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows and stars (⭐ ⬆ ...)
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;  // joiners and modifiers
    }
}
