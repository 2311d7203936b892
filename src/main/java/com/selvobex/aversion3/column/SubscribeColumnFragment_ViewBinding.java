/*
 * Binds SubscribeColumnFragment's refresh layout and list fields from the fragment's inflated
 * view, with no click handlers. Both lookups are required, so a layout lacking either id fails at
 * bind time; unbind nulls the two fields and can run only once.
 */
package com.selvobex.aversion3.column;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 订阅专栏fragment
 */
public class SubscribeColumnFragment_ViewBinding implements Unbinder {
  private SubscribeColumnFragment target;

  @UiThread
  public SubscribeColumnFragment_ViewBinding(SubscribeColumnFragment target, View source) {
    this.target = target;

    // The source is the view passed in by the caller, not a window, since a fragment has no decor
    // view of its own.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeColumnFragment target = this.target;
    // A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle_view = null;
  }
}
