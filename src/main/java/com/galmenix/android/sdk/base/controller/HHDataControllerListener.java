/*
 * Callback for the outcome of a data operation: whether it succeeded, plus a message text.
 */
package com.galmenix.android.sdk.base.controller;

public interface HHDataControllerListener {
    void onResult(boolean success, String msg);
}
