// Stand-in for the call service's in-call controls on a TV: a hang-up button and a line of status text.
package com.galmenix.android.sdk.module.video.widget.chat;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmenix.android.sdk.module.video.viewModel.chat.TVChatVM;

public class TvControllerView extends ChatControllerView {
    private final Button mHangup;
    private final TextView mStatus;

    public TvControllerView(Context context, TVChatVM vm) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        mStatus = new TextView(context);
        mHangup = new Button(context);
        mHangup.setText("挂断");
        box.addView(mStatus);
        box.addView(mHangup);
        addView(box);
    }

    public void setHangupClickListener(OnClickListener listener) {
        mHangup.setOnClickListener(listener);
    }

    public void hideExpertCallWidgets() {
    }

    public void updateVideoTime(String time) {
        mStatus.setText(time);
    }

    public void connectTip(boolean show) {
        mStatus.setText(show ? "正在连接…" : "");
    }

    public void showNetErrorTip(boolean show) {
        mStatus.setText(show ? "网络不佳" : "");
    }

    public void startTransferUI(ChatTipView.CompleteCallback callback) {
        if (callback != null) callback.onComplete();
    }

    public void hideControllerView() {
        setVisibility(GONE);
    }

    public void showQrCode(String url) {
        mStatus.setText(url);
    }

    public void switchHangupButton(boolean clickable) {
        mHangup.setEnabled(clickable);
    }

    public void cancelTransfer() {
    }

    public void releaseUI() {
        removeAllViews();
    }
}
