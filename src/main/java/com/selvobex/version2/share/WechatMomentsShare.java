/*
 * Sends a web page to the platform named "WechatMoments" by passing the given ResourcesManager,
 * together with the listener fixed at construction, to its shareWebPage.
 */
package com.selvobex.version2.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares a web page to 微信朋友圈.
 */
public class WechatMomentsShare {

    private final PlatformActionListener listener;

    public WechatMomentsShare(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void shareWebpager(ResourcesManager resources) {
        resources.shareWebPage("WechatMoments", listener);
    }
}
