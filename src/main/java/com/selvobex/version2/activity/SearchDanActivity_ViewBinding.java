/*
 * Binds a SearchDanActivity's SmartRefreshLayout into its refreshLayout field, searching the
 * window decor view unless a source view is given. unbind nulls that field, and a second unbind
 * throws IllegalStateException.
 */
package com.selvobex.version2.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class SearchDanActivity_ViewBinding implements Unbinder {
  private SearchDanActivity target;

  @UiThread
  public SearchDanActivity_ViewBinding(SearchDanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDanActivity_ViewBinding(SearchDanActivity target, View source) {
    this.target = target;

    // Throws if the layout has no refreshLayout id or that view is not a SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
