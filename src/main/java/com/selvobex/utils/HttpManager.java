/*
 * Fetches a URL into a named file, reporting through a FileCallback.
 */
package com.selvobex.utils;

import androidx.annotation.NonNull;

/** Downloads a file, reporting to the callback. */
public interface HttpManager {
    void download(@NonNull String url, @NonNull String filePath, @NonNull String fileName, @NonNull FileCallback callback);
}
