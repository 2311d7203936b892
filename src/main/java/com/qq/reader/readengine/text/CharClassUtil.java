/*
 * Membership tests against three fixed punctuation strings. The quarter and half sets share no
 * characters, and isSqueezable is their union.
 */
package com.qq.reader.readengine.text;

/**
 * Classes of CJK punctuation for line breaking: which marks may be squeezed and which may not end a
 * line.
 */
public class CharClassUtil {
    private static final String QUARTER = "，、；：";
    private static final String HALF = "。．！？」』）】》〉〕”’";
    /**
     * Opening brackets and quotes, CJK and ASCII alike, which belong with the text that follows
     * them.
     */
    private static final String NO_LINE_END = "（【《〈〔「『“‘([{";

    public static boolean isSqueezable(char ch) {
        return isQuarterSqueezable(ch) || isHalfSqueezable(ch);
    }

    public static boolean isQuarterSqueezable(char ch) {
        return QUARTER.indexOf(ch) >= 0;
    }

    public static boolean isHalfSqueezable(char ch) {
        return HALF.indexOf(ch) >= 0;
    }

    public static boolean isLineEndForbidden(char ch) {
        return NO_LINE_END.indexOf(ch) >= 0;
    }
}
