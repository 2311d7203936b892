/*
 * Sends a web page to the platform named "Wechat" by passing the given ResourcesManager, together
 * with the listener fixed at construction, to its shareWebPage.
 */
package com.selvobex.version2.share;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares a web page to 微信好友.
 */
public class WechatShare {

    private final PlatformActionListener listener;

    public WechatShare(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void shareWebpager(ResourcesManager resources) {
        resources.shareWebPage("Wechat", listener);
    }
}
