/*
 * Backs the TV layout of the video chat by lazily creating one TvControllerView and forwarding
 * call-state updates to it. Every forwarding method checks the view for null, so calls made before
 * getControllerView do nothing. connect may start auto-hiding the controls, then fetches a QR code
 * for the current order and shows its URL when it arrives. release runs the parent release first,
 * then clears the listener and releases the view.
 */
package com.galmenix.android.sdk.module.video.viewModel.chat;

import android.content.Context;
import android.text.TextUtils;

import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.uploader.QrCode;
import com.galmenix.android.sdk.module.uploader.QrUploadDC;
import com.galmenix.android.sdk.module.video.widget.chat.ChatControllerView;
import com.galmenix.android.sdk.module.video.widget.chat.ChatTipView;
import com.galmenix.android.sdk.module.video.widget.chat.TvControllerView;

public class TVChatVM extends ChatViewModel {
    private TvControllerView mTvControllerView;
    QrUploadDC mQrDC;

    public TVChatVM(Context context) {
        super(context);
        mQrDC = new QrUploadDC(context);
    }

    @Override
    public ChatControllerView getControllerView() {
        // The view is cached, so the hangup listener and the expert-call hiding are applied once,
        // on the first call only.
        if (mTvControllerView!=null){
            return mTvControllerView;
        }
        mTvControllerView = new TvControllerView(mContext, this);
        mTvControllerView.setHangupClickListener(view -> doHangupClick());
        // isExpertCall is read only when the view is built, so a later change does not hide the
        // widgets.
        if (isExpertCall){
            mTvControllerView.hideExpertCallWidgets();
        }
        return mTvControllerView;
    }

    @Override
    public void connect() {
        // Auto-hiding of the controls starts only when HHConfig.isSound() is true.
        if (HHConfig.isSound()) {
            super.autoHideControl();
        }
        refreshQrCode();
    }

    @Override
    public void updateVideoTime(String time) {
        if (mTvControllerView != null) {
            mTvControllerView.updateVideoTime(time);
        }
    }

    @Override
    public void showConnectTip(boolean isShow) {
        if(mTvControllerView != null){
            mTvControllerView.connectTip(isShow);
        }
    }

    @Override
    public void showNetPoorTip(boolean isShow) {
        if(mTvControllerView != null){
            mTvControllerView.showNetErrorTip(isShow);
        }
    }

    @Override
    public void startTransferUI(ChatTipView.CompleteCallback listener) {
        if(mTvControllerView != null){
            mTvControllerView.startTransferUI(listener);
        }
    }

    @Override
    protected void hideController(){
        if(mTvControllerView != null){
            mTvControllerView.hideControllerView();
        }
    }

    private void refreshQrCode() {
        // The QR code is requested with the order id from mListener, so mListener must be set
        // before connect runs.
        mQrDC.get(mListener.getOrderId(), (isSuccess, err) -> {
            // The code is shown only when the request succeeded, data is present and its codeUrl
            // is non-empty.
            if (isSuccess && mQrDC.mData != null && !TextUtils.isEmpty(((QrCode) mQrDC.mData).codeUrl)) {
                if (mTvControllerView != null) {
                    mTvControllerView.showQrCode(((QrCode) mQrDC.mData).codeUrl);
                }
            }
        });
    }

    @Override
    public void switchHangupClickable(boolean clickable){
        if(mTvControllerView != null){
            mTvControllerView.switchHangupButton(clickable);
        }
    }

    @Override
    public void cancelTransfer() {
        if(mTvControllerView != null){
            mTvControllerView.cancelTransfer();
        }
    }

    @Override
    public void release() {
        super.release();
        // Any exception here is caught and ignored, including the case where the view was never
        // created.
        try {
            clearListener();
            mTvControllerView.releaseUI();
        }catch (Exception e){
        }
    }
}
