// Stand-in for the call service's in-call screen model (the video call cannot be had here): holds the call's listener and controls.
package com.galmenix.android.sdk.module.video.viewModel.chat;

import android.content.Context;

import com.galmenix.android.sdk.module.video.widget.chat.ChatControllerView;
import com.galmenix.android.sdk.module.video.widget.chat.ChatTipView;

public abstract class ChatViewModel {
    public interface ChatListener {
        String getOrderId();

        void onHangup();
    }

    protected Context mContext;
    protected boolean isExpertCall;
    protected ChatListener mListener;

    public ChatViewModel(Context context) {
        mContext = context;
    }

    public void setListener(ChatListener listener) {
        mListener = listener;
    }

    public abstract ChatControllerView getControllerView();

    public abstract void connect();

    public abstract void updateVideoTime(String time);

    public abstract void showConnectTip(boolean isShow);

    public abstract void showNetPoorTip(boolean isShow);

    public abstract void startTransferUI(ChatTipView.CompleteCallback listener);

    protected abstract void hideController();

    public abstract void switchHangupClickable(boolean clickable);

    public abstract void cancelTransfer();

    public void release() {
    }

    protected void autoHideControl() {
        hideController();
    }

    protected void doHangupClick() {
        if (mListener != null) mListener.onHangup();
    }

    protected void clearListener() {
        mListener = null;
    }
}
