/*
 * A callback with no arguments and no result, for code that must follow a dialog's closing.
 */
package com.qq.reader.common.utils;

/** Run when a dialog has been dismissed. */
public interface DismissListener {
    void run();
}
