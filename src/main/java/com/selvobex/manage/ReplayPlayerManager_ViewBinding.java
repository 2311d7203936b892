/*
 * Binds a ReplayPlayerManager to its replay player controls. The constructor finds the title,
 * control bars, time labels, seek bar and buttons under a root view the caller supplies, and
 * stores them in the target's fields. Clicks on back, play, speed and full-screen are all routed
 * to the target's onClick(View). unbind() undoes this once, nulling those fields and removing the
 * four listeners.
 */
package com.selvobex.manage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class ReplayPlayerManager_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check in unbind() relies on it.
   */
  private ReplayPlayerManager target;

  /**
   * Kept so that unbind() can detach the listeners after the target's own fields are cleared.
   */
  private View backClickView;
  private View playIconClickView;
  private View speedClickView;
  private View fullScreenClickView;

  /**
   * Only a two-argument constructor exists, so the caller chooses which view tree is searched.
   * Every id below must exist under source with the stated class, or construction fails.
   */
  @UiThread
  public ReplayPlayerManager_ViewBinding(ReplayPlayerManager target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.replay_title, "field 'mTitle'", TextView.class);
    target.playControlBottom = Utils.findRequiredViewAsType(source, R.id.replay_play_control_bottom, "field 'playControlBottom'", LinearLayout.class);
    target.playControlTop = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top, "field 'playControlTop'", LinearLayout.class);
    target.playControlTopLeftLayout = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top_left, "field 'playControlTopLeftLayout'", LinearLayout.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.replay_current_time, "field 'currentTime'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.replay_duration, "field 'durationTextView'", TextView.class);
    target.replaySign = Utils.findRequiredViewAsType(source, R.id.replay_sign, "field 'replaySign'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.replay_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.replay_back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_play_icon, "field 'playIcon' and method 'onClick'");
    target.playIcon = Utils.castView(view, R.id.replay_play_icon, "field 'playIcon'", ImageView.class);
    playIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This binding sets no listener on the seek bar; it only stores the reference.
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.replay_progressbar, "field 'playSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.replay_speed, "field 'playSpeed' and method 'onClick'");
    // Speed is bound as a Button, while the other clickable controls are ImageViews, so its layout
    // element must be a Button or a subclass of it.
    target.playSpeed = Utils.castView(view, R.id.replay_speed, "field 'playSpeed'", Button.class);
    speedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_full_screen, "field 'fullScreen' and method 'onClick'");
    target.fullScreen = Utils.castView(view, R.id.replay_full_screen, "field 'fullScreen'", ImageView.class);
    fullScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four controls share onClick, so the target has only the clicked view to tell them
        // apart by.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayPlayerManager target = this.target;
    // Calling unbind() a second time throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.playControlBottom = null;
    target.playControlTop = null;
    target.playControlTopLeftLayout = null;
    target.currentTime = null;
    target.durationTextView = null;
    target.replaySign = null;
    target.back = null;
    target.playIcon = null;
    target.playSeekBar = null;
    target.playSpeed = null;
    target.fullScreen = null;

    // Removing the listeners drops their captured reference to the target, so the cleared manager
    // can no longer be reached through these views.
    backClickView.setOnClickListener(null);
    backClickView = null;
    playIconClickView.setOnClickListener(null);
    playIconClickView = null;
    speedClickView.setOnClickListener(null);
    speedClickView = null;
    fullScreenClickView.setOnClickListener(null);
    fullScreenClickView = null;
  }
}
