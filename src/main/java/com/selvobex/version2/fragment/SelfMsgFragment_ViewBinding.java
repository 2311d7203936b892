/*
 * Binds a SelfMsgFragment's refreshLayout from its root view and clears it on unbind, which can
 * run only once.
 */
package com.selvobex.version2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelfMsgFragment_ViewBinding implements Unbinder {
  private SelfMsgFragment target;

  /**
   * Throws if the root has no refreshLayout id or that view is not a SmartRefreshLayout.
   */
  @UiThread
  public SelfMsgFragment_ViewBinding(SelfMsgFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfMsgFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
