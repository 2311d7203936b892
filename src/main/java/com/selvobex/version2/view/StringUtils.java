/*
 * Static helpers for post HTML built on one image-tag pattern: one returns the src of the first
 * image, and one splits the text around every image tag. A fixed mapping from order type numbers
 * to labels is kept here as well.
 */
package com.selvobex.version2.view;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post HTML (text with {@code <img>} tags) and order labels.
 */
public class StringUtils {

    /**
     * Any <img ...> tag up to its first >, in any letter case; a > inside an attribute value ends
     * the match early.
     */
    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the src value, quoted or not, up to a quote, whitespace or >; for example <img
     * src='a.png' alt=x> gives a.png.
     */
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * The src of the first image tag in the text, or null.
     */
    public static String getImgSrc(String content) {
        Matcher tag = IMG_TAG.matcher(content);
        if (!tag.find()) {
            return null;
        }
        Matcher src = SRC.matcher(tag.group());
        return src.find() ? src.group(1) : null;
    }

    /**
     * Splits the HTML into its text pieces and its image tags, in order (empty pieces left out).
     */
    public static List<String> cutStringByImgTag(String targetStr) {
        List<String> pieces = new ArrayList<>();
        Matcher tag = IMG_TAG.matcher(targetStr);
        int last = 0;
        while (tag.find()) {
            // Text before a tag is added only when it is not empty, so two tags in a row give no
            // empty piece. Example: "hi<img src=a>yo" gives "hi", "<img src=a>", "yo".
            if (tag.start() > last) {
                pieces.add(targetStr.substring(last, tag.start()));
            }
            pieces.add(tag.group());
            last = tag.end();
        }
        if (last < targetStr.length()) {
            pieces.add(targetStr.substring(last));
        }
        return pieces;
    }

    /**
     * The label of an order's type (the PAY_BUY type it was bought with).
     */
    public static String orderTypeLabel(int orderType) {
        // Types 3, 6 and 9, and every other number not listed, fall to the default label.
        switch (orderType) {
            case 0:
                return "电子书";
            case 1:
                return "有声书";
            case 2:
                return "视频课程";
            case 4:
                return "专家订阅";
            case 5:
                return "专栏订阅";
            case 7:
                return "畅读专区";
            case 8:
                return "视频医生";
            case 10:
                return "代金券";
            default:
                return "其他";
        }
    }
}
