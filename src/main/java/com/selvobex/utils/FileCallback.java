/*
 * Receives a download's start, progress, failure and finished file.
 */
package com.selvobex.utils;

import java.io.File;

public interface FileCallback {
    void onProgress(float progress, long total);

    void onError(String error);

    void onResponse(File file);

    void onBefore();
}
