/*
 * Binds GiftBagListFragment's refresh layout and recycler view to views in the inflated layout by
 * id, and unbind releases them. unbind nulls both fields and the target, so calling it a second
 * time throws IllegalStateException.
 */
package com.selvobex.aversion3.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftBagListFragment_ViewBinding implements Unbinder {
  private GiftBagListFragment target;

  @UiThread
  public GiftBagListFragment_ViewBinding(GiftBagListFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not of the expected type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBagListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle_view = null;
  }
}
