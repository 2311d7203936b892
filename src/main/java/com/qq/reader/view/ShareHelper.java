/*
 * A static value, empty until set, that ends ShareDialog's share text.
 */
package com.qq.reader.view;

/** Where a share was started from (sent with it): "2" the reading screen. */
public class ShareHelper {
    public static String source = "";
}
