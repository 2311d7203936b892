/*
 * ButterKnife binding that finds the required rl_tip view in the given root, assigns it to the
 * fragment and clears it on unbind.
 */
package com.selvobex.version2.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  @UiThread
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_tip = null;
  }
}
