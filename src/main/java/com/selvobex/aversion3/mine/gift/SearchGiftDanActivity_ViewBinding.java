/*
 * Finds the refresh layout of the gift search screen and stores it in the activity's field; unbind
 * clears that field.
 */
package com.selvobex.aversion3.mine.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the refresh layout of the gift search results; the other views are looked up by the screen.
 */
public class SearchGiftDanActivity_ViewBinding implements Unbinder {
  private SearchGiftDanActivity target;

  @UiThread
  public SearchGiftDanActivity_ViewBinding(SearchGiftDanActivity target) {
    // With only the activity given, views are looked up from its window's decor view, which holds
    // the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGiftDanActivity_ViewBinding(SearchGiftDanActivity target, View source) {
    this.target = target;

    // Throws if the layout has no refreshLayout id or that view is not a SmartRefreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGiftDanActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
