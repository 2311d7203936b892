package com.galmenix.android.sdk.module.uploader;

/**
 * An uploaded photo: its local path, and the url the server keeps it under.
 */
public class HHUploadResponse {
    public String filePath;
    public String url;
}
