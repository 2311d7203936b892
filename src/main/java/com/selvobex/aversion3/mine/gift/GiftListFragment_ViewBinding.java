/*
 * Looks up the fragment's refresh layout and recycler view by id in the given root view and
 * assigns them to its fields. unbind sets both fields back to null and may run only once.
 */
package com.selvobex.aversion3.mine.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftListFragment_ViewBinding implements Unbinder {
  private GiftListFragment target;

  @UiThread
  public GiftListFragment_ViewBinding(GiftListFragment target, View source) {
    this.target = target;

    // Fails if the view is missing or has another type; the quoted field name appears in that
    // error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListFragment target = this.target;
    // A second call to unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle_view = null;
  }
}
