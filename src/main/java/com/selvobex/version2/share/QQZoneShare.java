/*
 * Sends a web page to the platform named "QZone" by passing the given ResourcesManager, together
 * with the listener fixed at construction, to its shareWebPage.
 */
package com.selvobex.version2.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares a web page to QQ空间.
 */
public class QQZoneShare {

    private final PlatformActionListener listener;

    public QQZoneShare(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void shareWebPager(ResourcesManager resources) {
        resources.shareWebPage("QZone", listener);
    }
}
