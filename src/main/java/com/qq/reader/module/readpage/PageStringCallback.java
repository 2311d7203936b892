/*
 * Single-method callback that delivers one string result.
 */
package com.qq.reader.module.readpage;

public interface PageStringCallback {
    void onResult(String s);
}
