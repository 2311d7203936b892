/*
 * Attaches the replay screen's six views to the matching fields of its activity using ButterKnife
 * required-view lookups, and detaches them again. The constructor casts each found view to its
 * field's type, and the lookup fails if an id is missing or has another type. unbind sets every
 * field and the target to null, and throws if it is called twice. No click listeners are set, so
 * unbind has only fields to clear.
 */
package com.selvobex.shiyou;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.livemodule.replay.room.ReplayRoomLayout;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.google.android.material.tabs.TabLayout;

public class CourseLiveBackActivity_ViewBinding implements Unbinder {
  private CourseLiveBackActivity target;

  @UiThread
  public CourseLiveBackActivity_ViewBinding(CourseLiveBackActivity target) {
    // Uses the decor view as the lookup root, so this must run after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseLiveBackActivity_ViewBinding(CourseLiveBackActivity target, View source) {
    this.target = target;

    target.rl_video_container = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'rl_video_container'", RelativeLayout.class);
    target.replay_video_view = Utils.findRequiredViewAsType(source, R.id.replay_video_view, "field 'replay_video_view'", ReplayVideoView.class);
    target.replay_room_layout = Utils.findRequiredViewAsType(source, R.id.replay_room_layout, "field 'replay_room_layout'", ReplayRoomLayout.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseLiveBackActivity target = this.target;
    // target also serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_video_container = null;
    target.replay_video_view = null;
    target.replay_room_layout = null;
    target.ll_tab = null;
    target.vp_content = null;
    target.ll_info = null;
  }
}
