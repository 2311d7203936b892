/*
 * Connects VivaListFragment's refreshLayout and recycle_view fields to views found by id under a
 * given root, and clears them again on unbind.
 */
package com.selvobex.find.viva;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VivaListFragment_ViewBinding implements Unbinder {
  private VivaListFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain both views.
   */
  @UiThread
  public VivaListFragment_ViewBinding(VivaListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VivaListFragment target = this.target;
    // A second unbind fails, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle_view = null;
  }
}
