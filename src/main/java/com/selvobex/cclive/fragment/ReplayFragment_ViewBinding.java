/*
 * Wires a replay-login fragment to its inflated layout. The constructor looks up the login button,
 * six LoginLineLayout rows and the root LinearLayout and stores them in the fragment's fields, and
 * it gives the button a debounced handler that calls target.onClick(). unbind nulls every field
 * and then detaches that listener, so the fragment and the listener stop holding the views. unbind
 * depends on the constructor having stored both target and the button view, and it refuses a
 * second call.
 */
package com.selvobex.cclive.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.cclive.view.LoginLineLayout;
import com.selvobex.shiyou.R;

public class ReplayFragment_ViewBinding implements Unbinder {
  private ReplayFragment target;

  private View btnLoginReplayView;

  @UiThread
  public ReplayFragment_ViewBinding(final ReplayFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, so each of these views must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_login_replay, "field 'btnLoginReplay' and method 'onClick'");
    target.btnLoginReplay = Utils.castView(view, R.id.btn_login_replay, "field 'btnLoginReplay'", Button.class);
    // Saved outside target because unbind has cleared the fragment's field by the time it removes
    // the listener.
    btnLoginReplayView = view;
    // Clicks that come in while an earlier one is still pending are dropped, so quick repeated
    // taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.lllLoginReplayUid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_uid, "field 'lllLoginReplayUid'", LoginLineLayout.class);
    target.lllLoginReplayRoomid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_roomid, "field 'lllLoginReplayRoomid'", LoginLineLayout.class);
    target.lllLoginReplayLiveid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_liveid, "field 'lllLoginReplayLiveid'", LoginLineLayout.class);
    target.lllLoginReplayRecordid = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_recordid, "field 'lllLoginReplayRecordid'", LoginLineLayout.class);
    target.lllLoginReplayName = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_name, "field 'lllLoginReplayName'", LoginLineLayout.class);
    target.lllLoginReplayPassword = Utils.findRequiredViewAsType(source, R.id.lll_login_replay_password, "field 'lllLoginReplayPassword'", LoginLineLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_replay_login_layout, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayFragment target = this.target;
    // target is set to null just below, so this check turns a repeat unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginReplay = null;
    target.lllLoginReplayUid = null;
    target.lllLoginReplayRoomid = null;
    target.lllLoginReplayLiveid = null;
    target.lllLoginReplayRecordid = null;
    target.lllLoginReplayName = null;
    target.lllLoginReplayPassword = null;
    target.mRoot = null;

    // Detaching the listener releases the fragment reference that the anonymous handler captured.
    btnLoginReplayView.setOnClickListener(null);
    btnLoginReplayView = null;
  }
}
