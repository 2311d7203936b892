/*
 * Single-method callback that hands one int value to its implementer.
 */
package com.qq.reader.common.callback;

public interface IntCallback {
    void accept(int value);
}
