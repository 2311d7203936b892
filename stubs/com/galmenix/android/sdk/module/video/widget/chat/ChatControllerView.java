// Stand-in for the call service's in-call controls view.
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.widget.FrameLayout;

public class ChatControllerView extends FrameLayout {
    public ChatControllerView(Context context) {
        super(context);
    }
}
