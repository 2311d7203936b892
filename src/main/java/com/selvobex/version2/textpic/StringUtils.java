/*
 * Splits editor HTML around its image tags with one pattern, returning either the image sources or
 * the text between them.
 */
package com.selvobex.version2.textpic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the editor's HTML.
 */
public class StringUtils {

    /**
     * Group 1 is the quoted src value; tags match in any letter case and with single or double
     * quotes.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>",
            Pattern.CASE_INSENSITIVE);

    /**
     * With images true, the src of every image tag in order; else the text pieces between them.
     */
    public static List<String> getTextFromHtml(String html, boolean images) {
        List<String> result = new ArrayList<>();
        if (html == null) {
            return result;
        }
        Matcher m = IMG_SRC.matcher(html);
        int last = 0;
        // Example: "a<img src='x.png'>b" gives [x.png] with images, else ["a", "b"]; text right at
        // a tag, or between two touching tags, adds no empty entry, and other tags stay inside the
        // text pieces.
        while (m.find()) {
            if (images) {
                result.add(m.group(1));
            } else if (m.start() > last) {
                result.add(html.substring(last, m.start()));
            }
            last = m.end();
        }
        if (!images && last < html.length()) {
            result.add(html.substring(last));
        }
        return result;
    }
}
