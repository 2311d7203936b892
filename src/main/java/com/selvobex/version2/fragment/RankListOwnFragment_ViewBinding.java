/*
 * Binds a RankListOwnFragment's rank_list RecyclerView and refreshLayout SmartRefreshLayout from a
 * root view. unbind nulls both fields and allows only one call.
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

public class RankListOwnFragment_ViewBinding implements Unbinder {
  private RankListOwnFragment target;

  /**
   * Lookups search only under source. The fragment's layout must contain both ids with these exact
   * types, or construction throws.
   */
  @UiThread
  public RankListOwnFragment_ViewBinding(RankListOwnFragment target, View source) {
    this.target = target;

    target.rank_list = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rank_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListOwnFragment target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank_list = null;
    target.refreshLayout = null;
  }
}
