// Stand-in for the iFlytek download manager (com.iflytek.common.download, not served; nothing in the app starts a
// download through it): keeps the last event of each URL.
package com.iflytek.common.download;

import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    final Map<String, Integer> lastEvents = new HashMap<>();

    static void dispatchEvent(DownloadManager manager, String url, int event) {
        manager.lastEvents.put(url, event);
    }
}
