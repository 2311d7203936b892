// Stand-in for ShareSDK's share panel (cn.sharesdk, not served; a share service): show() shares nothing and says so.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {
    private String title, titleUrl, text, imageUrl, url, comment;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Only the title is read, and a null title prints as "null"; the other fields are kept but
     * never used.
     */
    public void show(Context context) {
        Toast.makeText(context, "分享服务不可用，未能分享「" + title + "」", Toast.LENGTH_SHORT).show();
    }
}
