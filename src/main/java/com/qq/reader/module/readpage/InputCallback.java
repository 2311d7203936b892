/*
 * Receives dialog input, either plain or tagged with the key the dialog was opened with.
 */
package com.qq.reader.module.readpage;

/** What the reader typed into an input dialog; keyed when the dialog was opened for a key. */
public interface InputCallback {
    void onInput(String text);

    void onKeyedInput(String key, String text);
}
