// Stand-in for the iFlytek download engine's event callback (com.iflytek.common.download, not served).
package com.iflytek.common.download;

public interface EventCallback {
    void notifyEvent(String url, int event);
}
