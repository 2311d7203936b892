/*
 * Text view that shows an ad's title and responds to taps by building a request URL from the ad's
 * path. setAdData stores the ad and sets the text. onClick reads the stored ad and adds the app's
 * request parameters to its path.
 */
package com.qq.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qq.reader.model.AdvData;
import com.qq.reader.common.utils.AppInfoUtil;

public class PageAdvertismentView extends TextView implements View.OnClickListener {
    private Activity activity;
    private AdvData adData;
    private Context context;

    public PageAdvertismentView(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
    }

    public PageAdvertismentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null argument is ignored, so the earlier ad and its text stay in place.
     */
    public void setAdData(AdvData data) {
        if (data != null) {
            this.adData = data;
            setText(this.adData.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before any ad has been set do nothing.
        if (this.adData == null) {
            return;
        }
        String url;
        String separator;
        Intent launchIntent = new Intent();
        this.adData.getType();
        url = this.adData.getPath();
        if (url == null) {
            url = "";
        }
        // A '=' means the path already carries parameters, so the new ones follow an '&'.
        // Otherwise a '?' is added if missing. For example, "a?b=1" becomes "a?b=1&" plus the
        // params, and "a" becomes "a?" plus the params.
        int index = url.indexOf("=");
        if (index != -1) {
            separator = "&";
        } else {
            if (!url.endsWith("?")) {
                url = url + "?";
            }
            separator = "";
        }
        url = url + separator + AppInfoUtil.getRequestParams(this.context);
    }
}
