/*
 * Collects the title, links and text of one share through setters and turns them into ShareSDK
 * share parameters when a share class calls shareWebPage. Those classes only choose the platform
 * name and the listener, so every share runs through this one method. Values that were not set
 * stay null and are passed on as null.
 */
package com.selvobex.version2.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * What is shared (title, links, text), handed to one of the share classes beside it.
 */
public class ResourcesManager {

    private String title;
    private String url;
    private String titleUrl;
    private String text;

    /**
     * A new, empty share each call, so nothing is left over from an earlier share.
     */
    public static ResourcesManager getInstace(Context context) {
        return new ResourcesManager();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Shares this web page on the named platform; the outcome goes to the listener.
     */
    void shareWebPage(String platformName, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setUrl(url);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        // A new Platform object for each call, named by the caller's string; the listener must be
        // attached before share() runs so that it receives this share's outcome.
        Platform platform = new Platform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
