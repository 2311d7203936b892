/*
 * Sends a web page to the platform named "QQ" by passing the given ResourcesManager, together with
 * the listener fixed at construction, to its shareWebPage.
 */
package com.selvobex.version2.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares a web page to QQ好友.
 */
public class QQShare {

    private final PlatformActionListener listener;

    public QQShare(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void shareWebPager(ResourcesManager resources) {
        resources.shareWebPage("QQ", listener);
    }
}
