// Stand-in for the call service's in-call tip view.
package com.galmenix.android.sdk.module.video.widget.chat;

public class ChatTipView {
    public interface CompleteCallback {
        void onComplete();
    }
}
