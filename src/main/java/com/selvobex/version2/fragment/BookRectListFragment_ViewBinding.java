/*
 * Connects BookRectListFragment's refreshLayout and time_tv fields to their views in the given
 * source view, and fails if either id is missing or has another type. unbind clears both fields
 * and the stored target, and throws IllegalStateException if it is called again.
 */
package com.selvobex.version2.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookRectListFragment_ViewBinding implements Unbinder {
  private BookRectListFragment target;

  @UiThread
  public BookRectListFragment_ViewBinding(BookRectListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.time_tv = null;
  }
}
