/*
 * Drives a remote whiteboard session tied to one order. It receives invites and control commands
 * through the OnRtsListener callbacks registered with RTS, shows an RTSWindow supplied by the UI
 * listener, and replays incoming commands on it. An accepted invite is passed to the
 * SignallingCallback to join the channel; then the window is built and an RTSWorker is started.
 * Commands go to that worker, whose callbacks are posted to mHandler so window changes happen on
 * that handler's thread. Closing or hanging up stops the worker and dismisses the window, and
 * hanging up also leaves the channel. Invites and commands whose orderId differs from the one set
 * are dropped unless openTest was called.
 */
package com.galmenix.android.sdk.module.rts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galmenix.android.sdk.base.utils.HHActivityCompat;
import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.doodle.Transaction;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;
import com.galmenix.android.sdk.module.rts.entity.RTSImageInfo;
import com.galmenix.android.sdk.module.rts.listener.OnRtsListener;
import com.galmenix.android.sdk.module.rts.listener.OnRtsUIListener;
import com.galmenix.android.sdk.module.rts.listener.SignallingCallback;
import com.galmenix.android.sdk.module.rts.widget.RTSWindow;
import com.galmenix.android.sdk.module.rts.widget.action.ImageAction;
import com.galmenix.android.sdk.uikit.Handlers;
import com.orhanobut.logger.Logger;

import java.util.List;

public class RTSManager implements OnRtsListener, RTSWindow.OnRtsWindowListener {
    private Context mContext;
    private RTSCustomInfo mRTSInfo;
    private RTSWindow mWindow;
    private Handler mHandler;
    private SignallingCallback mCallback;
    private OnRtsUIListener mUIListener;
    private String mOrderId;
    private RTSWorker mWorker;
    /**
     * When true, orderId mismatches in onInvite and onControl are only logged and the event is
     * processed anyway.
     */
    private boolean isQuickTest = false;

    public RTSManager(Context context, OnRtsUIListener listener) {
        mContext = context;
        mUIListener = listener;
        mHandler = Handlers.newHandler(context);
    }

    public void openTest() {
        isQuickTest = true;
    }

    public void setOrderId(String orderId) {
        Logger.e("rts set orderId --->" + orderId);
        mOrderId = orderId;
    }

    /**
     * Passing false unregisters this manager from RTS callbacks, as closeRTS does.
     */
    public void register(boolean register) {
        RTS.getInstance().register(this, register);
    }

    public RTSManager addSignallingCallback(SignallingCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    public void onInvite(RTSCustomInfo info) {
        // TextUtils.equals treats two nulls as equal, so with no order set, an invite without an
        // orderId still passes.
        if (!TextUtils.equals(info.orderId, mOrderId)) {
            Logger.e("rts onInvite, not same orderId,return");
            Logger.e("rts set orderId --->" + mOrderId);
            // in test mode invites for other orders are accepted too
            if (!isQuickTest) return;
        }
        // Only one session at a time: an invite arriving while the window is showing is ignored.
        if (mWindow != null && mWindow.isShowing()) {
            Logger.e("now have window is showing,return");
            return;
        }
        if (mUIListener.onAlertWindow() == null) {
            Logger.e("parent view is null,do return");
            return;
        }
        // The invite is stored even when no callback is set, but without a callback nothing is
        // joined and no window appears.
        mRTSInfo = info;
        if (mCallback != null) {
            mCallback.doJoin(mRTSInfo.channelId, new Gson().toJson(mRTSInfo));
            doShowWindow();
        }
    }

    private void doShowWindow() {
        if (mUIListener == null || mRTSInfo == null) return;
        RTSImageInfo param = new RTSImageInfo(mRTSInfo.imageUrl, mRTSInfo.width, mRTSInfo.height);
        // createWindow reuses an existing window, rebuilding it and loading the new image url into
        // it.
        RTSWindow window = createWindow(mRTSInfo.imageUrl);
        if (window != null) {
            window.loadImageParam(param)
                    .setListener(RTSManager.this)
                    .showWindow(mUIListener.onAlertWindow());
            window.loadDoctorRender(mUIListener.onDoctorRender());
            // The worker starts only after the window is shown, and only once until destroyWorker
            // clears it.
            initWorker();
        } else {
            Logger.e(" RTSWindow is null error");
        }
    }

    private void initWorker() {
        if (mWorker == null) {
            mWorker = new RTSWorker(new RTSWorker.OnWorkListener() {
                @Override
                public void onDoodle(Transaction transaction) {
                    if (mHandler == null) return;
                    // Each worker callback is posted to mHandler, and mWindow is read again when
                    // the task runs, since it may have been cleared by then; drawing errors are
                    // logged, not thrown.
                    mHandler.post(() -> {
                        try {
                            if (mWindow != null) mWindow.drawDoodle(transaction);
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    });
                }

                @Override
                public void onImageAction(ImageAction action) {
                    if (mHandler == null) return;
                    mHandler.post(() -> {
                        try {
                            if (mWindow != null && action != null) {
                                mWindow.doImageControl(action);
                            }
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    });
                }

                @Override
                public void clear() {
                    if (mHandler == null) return;
                    mHandler.post(() -> {
                        if (mWindow != null) {
                            mWindow.reset();
                        }
                    });
                }

                @Override
                public void open(List<String> list) {
                    if (mHandler == null) return;
                    mHandler.post(() -> doOpenNewImage(list));
                }
            });
            mWorker.start();
        }
    }

    private void destroyWorker() {
        Logger.e("destroyWorker");
        if (mWorker != null) {
            mWorker.release();
            mWorker = null;
        }
    }

    @Override
    public void onControl(Command c) {
        Logger.e("RTSManager: get new control");
        // Commands arriving before a window exists are dropped, not queued.
        if (mWindow == null) {
            Logger.e("window is null ,return");
            return;
        }
        if (!TextUtils.equals(c.orderId, mOrderId)) {
            Logger.e("not same orderId,return");
            if (!isQuickTest) return;
        }
        // The window receives the command even when no worker is running.
        mWindow.setNowCommand(c.command);
        // mWorker is non-null only while a window exists and has not been closed, so it is
        // null-checked here.
        if (mWorker != null) mWorker.receive(c);
    }

    @Override
    public void onClose() {
        // The worker is stopped before the window is destroyed; tasks already posted still check
        // mWindow when they run.
        try {
            destroyWorker();
            if (mUIListener != null)
                mUIListener.onClose();
            destroyWindow();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private RTSWindow createWindow(String img) {
        if (mWindow == null && mUIListener != null)
            mWindow = mUIListener.createRtsWindow();
        if (mWindow != null) {
            mWindow.builder();
            mWindow.loadImage(img);
        }
        return mWindow;
    }

    private void destroyWindow() {
        try {
            // Nothing happens if the window is not showing. When the context is dead, the window
            // is released but not dismissed and mWindow keeps its reference, so a later
            // createWindow reuses it.
            if (mWindow != null && mWindow.isShowing()) {
                mWindow.release();
                if (HHActivityCompat.isDead(mContext)) return;
                mWindow.dismiss();
                mWindow = null;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    // data holds the image url, width and height
    private void doOpenNewImage(List<String> data) {
        // A null or empty list returns quietly; fewer than three entries, a non-numeric size or a
        // null mWindow throws inside the try and is only logged.
        try {
            if (data == null || data.isEmpty()) return;
            String url = data.get(0);
            float width = Float.parseFloat(data.get(1));
            float height = Float.parseFloat(data.get(2));
            RTSImageInfo info = new RTSImageInfo(url, width, height);
            mWindow.receiveNew(info);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void closeRTS() {
        // The UI listener is cleared first, so onClose does not call back into the UI and
        // doShowWindow cannot run again; the final destroyWorker finds nothing left after onClose.
        mUIListener = null;
        onClose();
        register(false);
        destroyWorker();
    }

    protected void errorTips(String s) {
        try {
            Toast toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void onHangup() {
        // Leaving the channel needs both the stored invite and the callback, while the worker and
        // window are torn down either way before the UI is told.
        if (mRTSInfo != null && mCallback != null) {
            mCallback.leave(mRTSInfo.channelId, new Gson().toJson(mRTSInfo));
        }
        destroyWorker();
        destroyWindow();
        if (mUIListener != null) mUIListener.onHangup();
    }
}
