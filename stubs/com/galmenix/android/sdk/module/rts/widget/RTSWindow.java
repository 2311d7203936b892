// Stand-in for the drawing-signalling service's drawing window: it shows the picture's address over the call and keeps its state.
package com.galmenix.android.sdk.module.rts.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.entity.RTSImageInfo;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;

public class RTSWindow {
    public interface OnRtsWindowListener {
        void onHangup();
    }

    private ViewGroup mParent;
    private TextView mView;
    private String mImage;

    public RTSWindow builder() {
        return this;
    }

    public RTSWindow loadImage(String url) {
        mImage = url;
        return this;
    }

    public RTSWindow loadImageParam(RTSImageInfo info) {
        mImage = info.url;
        return this;
    }

    public RTSWindow setListener(OnRtsWindowListener listener) {
        return this;
    }

    public void showWindow(ViewGroup parent) {
        mParent = parent;
        mView = new TextView(parent.getContext());
        mView.setText(mImage);
        parent.addView(mView);
    }

    public void loadDoctorRender(View render) {
    }

    public boolean isShowing() {
        return mView != null;
    }

    public void drawDoodle(Transaction transaction) {
    }

    public void doImageControl(ImageAction action) {
    }

    public void reset() {
    }

    public void setNowCommand(String command) {
    }

    public void receiveNew(RTSImageInfo info) {
        if (mView != null) mView.setText(info.url);
    }

    public void release() {
    }

    public void dismiss() {
        if (mParent != null) mParent.removeView(mView);
        mView = null;
    }
}
