/*
 * Handles the on-screen controls of a video replay: back finishes the activity, play/pause and
 * full screen toggle their view's selected state, and the speed button steps through a fixed list.
 * The views are bound from a root view when the object is built. onClick dispatches on the clicked
 * view's id to the player or the activity.
 */
package com.selvobex.manage;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.selvobex.shiyou.R;

/**
 * The controls over a replay: title, times, play/pause, speed (1.0, 1.5, 2.0, 0.5 in turn), full
 * screen and back.
 */
public class ReplayPlayerManager {
    /**
     * Cycle order of the speed button. Each entry is shown with "x" appended and parsed as the
     * player's rate.
     */
    private static final String[] SPEEDS = {"1.0", "1.5", "2.0", "0.5"};

    TextView mTitle;
    LinearLayout playControlBottom;
    LinearLayout playControlTop;
    LinearLayout playControlTopLeftLayout;
    TextView currentTime;
    TextView durationTextView;
    TextView replaySign;
    ImageView back;
    ImageView playIcon;
    SeekBar playSeekBar;
    Button playSpeed;
    ImageView fullScreen;

    private final Activity activity;
    private final ReplayVideoView player;
    /**
     * Index into SPEEDS of the speed in use; starts at 0, which is "1.0".
     */
    private int speedIndex;

    public ReplayPlayerManager(Activity activity, View root, ReplayVideoView player) {
        this.activity = activity;
        this.player = player;
        // Binding has to happen before the next line, which reads playSpeed.
        ButterKnife.bind(this, root);
        playSpeed.setText(SPEEDS[0] + "x");
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.replay_back) {
            activity.finish();
        } else if (id == R.id.replay_play_icon) {
            // The icon's selected state is the pause flag. The first tap on an unselected icon
            // selects it and pauses; the next tap clears it and starts playback again.
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                player.pause();
            } else {
                player.start();
            }
        } else if (id == R.id.replay_speed) {
            // Wraps around SPEEDS. Taps from index 0 show 1.5x, 2.0x, 0.5x, then 1.0x again after
            // the fourth tap.
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            playSpeed.setText(SPEEDS[speedIndex] + "x");
            player.setSpeed(Float.parseFloat(SPEEDS[speedIndex]));
        } else if (id == R.id.replay_full_screen) {
            v.setSelected(!v.isSelected());
            // Selected means landscape, unselected portrait, so the orientation always follows the
            // button's state after the toggle.
            activity.setRequestedOrientation(v.isSelected() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
