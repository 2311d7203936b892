/*
 * Callbacks that HHUploader posts on the main thread for each photo path.
 */
package com.galmenix.android.sdk.module.uploader;

public interface HHUploadListener {
    void onSuccess(HHUploadResponse response);

    void onFail(String error, String path);

    void onProgress(int progress, String path);
}
