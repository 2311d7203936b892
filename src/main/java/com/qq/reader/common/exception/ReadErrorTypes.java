/*
 * Maps an open-error code to its display text. Only code 1003 has one; every other code gives
 * null, so callers get null for them.
 */
package com.qq.reader.common.exception;

/** Texts of the errors a book can fail to open with; null for a code without its own text. */
public class ReadErrorTypes {
    public static String getMessage(int type) {
        if (type == 1003) {
            return "文件不存在或已被删除";
        }
        return null;
    }
}
