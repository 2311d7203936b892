/*
 * Drives the overlay controls of a portrait live view for a host activity. onClick dispatches on
 * the clicked view's id: it closes the activity, clears the new-announcement mark, toggles states,
 * cycles a line number or shows notices. The toggles keep their state in the clicked view's
 * selected flag rather than in fields. The only state of its own is the current line index.
 */
package com.selvobex.manage;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvobex.shiyou.R;
import com.selvobex.utils.ToastUtil;

/**
 * The controls over the portrait live picture: title, viewers, close, announcement, sound-only
 * switch, barrage switch, line switch, co-host request and full screen.
 */
public class PcLivePortraitViewManager {
    RelativeLayout mTopLayout;
    ImageView ivPortraitLiveClose;
    TextView mTitle;
    TextView tvPortraitLiveAnnounce;
    ImageView ivAnnounceNew;
    LinearLayout mRightLayout;
    ImageView ivChangeAudioVideo;
    ImageView ivPortraitLiveBarrage;
    ImageView ivFullScreen;
    LinearLayout mLeftLayout;
    ImageView rtcView;
    ImageView ivPortraitLiveChangeLine;
    TextView tvPortraitLiveUserCount;
    RelativeLayout rlPcPortraitLayout;

    private final Activity activity;
    private final View picture;
    /**
     * Zero-based index of the current line; it is only ever 0 or 1.
     */
    private int line;

    /** Binds the controls under root; picture is the view that shows the live video. */
    public PcLivePortraitViewManager(Activity activity, View root, View picture) {
        this.activity = activity;
        this.picture = picture;
        ButterKnife.bind(this, root);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setUserCount(int count) {
        tvPortraitLiveUserCount.setText(count + "人在线");
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_portrait_live_close) {
            activity.finish();
        } else if (id == R.id.tv_portrait_live_announce) {
            ivAnnounceNew.setVisibility(View.GONE);
            ToastUtil.showWarning(activity, "暂无公告");
        } else if (id == R.id.iv_portrait_live_change_audio_video) {
            // The selected flag doubles as the sound-only state. Selected hides the picture with
            // INVISIBLE, which keeps its layout space, and a second tap shows it again.
            v.setSelected(!v.isSelected());
            picture.setVisibility(v.isSelected() ? View.INVISIBLE : View.VISIBLE);
        } else if (id == R.id.iv_portrait_live_barrage) {
            v.setSelected(!v.isSelected());
        } else if (id == R.id.iv_portrait_live_change_line) {
            // Alternates between 0 and 1, and the notice shows it one-based, so from 0 the user
            // first sees "线路2" and then "线路1".
            line = (line + 1) % 2;
            ToastUtil.showWarning(activity, "已切换到线路" + (line + 1));
        } else if (id == R.id.iv_portrait_live_rtc) {
            ToastUtil.showWarning(activity, "主播未开启连麦");
        }
    }

    void showLandscapeLayout(View v) {
        // Only the requested orientation and the left column change here; the other controls keep
        // their visibility.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mLeftLayout.setVisibility(View.GONE);
    }
}
