/*
 * Binds a RankTypeFragment's recycle_view RecyclerView and refreshLayout SmartRefreshLayout from a
 * given view. unbind clears both fields and rejects a repeat call.
 */
package com.selvobex.version2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RankTypeFragment_ViewBinding implements Unbinder {
  private RankTypeFragment target;

  /**
   * Requires the fragment's inflated root as source. Either lookup throws if the id is missing or
   * the view has another class.
   */
  @UiThread
  public RankTypeFragment_ViewBinding(RankTypeFragment target, View source) {
    this.target = target;

    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankTypeFragment target = this.target;
    // The target is nulled before the fields are, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.refreshLayout = null;
  }
}
