/*
 * Filled by HHUploader on success and handed to every listener's onSuccess.
 */
package com.galmenix.android.sdk.module.uploader;

/**
 * An uploaded photo: its local path, and the path the server keeps it under.
 */
public class HHUploadResponse {
    public String filePath;
    public String url;
}
