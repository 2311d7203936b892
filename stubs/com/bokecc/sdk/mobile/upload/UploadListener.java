// Stand-in for the CC upload SDK's listener (com.bokecc.sdk.mobile.upload, not served).
package com.bokecc.sdk.mobile.upload;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface UploadListener {
    void handleProcess(long uploadedSize, long totalSize, String vid);

    void handleStatus(VideoInfo videoInfo, int status);

    void handleException(DreamwinException exception, int errorType);

    void handleCancel(String vid);
}
