/*
 * Sets the target activity's refreshLayout field from a view tree and clears it again on unbind.
 * Create one binding after the activity's layout is set, and call unbind only once, because a
 * second call throws.
 */
package com.selvobex.shiyou.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the load-more layout of MyBookSearchDanActivity; its other views are looked up in initData.
 */
public class MyBookSearchDanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null after it, which is how an unbind that was already
   * done is detected.
   */
  private MyBookSearchDanActivity target;

  @UiThread
  public MyBookSearchDanActivity_ViewBinding(MyBookSearchDanActivity target) {
    // Without an explicit root, views are looked up from the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookSearchDanActivity_ViewBinding(MyBookSearchDanActivity target, View source) {
    this.target = target;

    // The layout must contain R.id.refreshLayout as a SmartRefreshLayout; otherwise the lookup
    // throws here, while the binding is being built.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookSearchDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its field, so even a repeated call on the same binding reaches
    // the exception above.
    this.target = null;

    target.refreshLayout = null;
  }
}
