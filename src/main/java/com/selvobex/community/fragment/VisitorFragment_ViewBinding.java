/*
 * Binds VisitorFragment's list and refresh-layout fields to the views with matching ids inside the
 * given root view, and sets them back to null on unbind. A missing id or a view of another type
 * makes the constructor fail.
 */
package com.selvobex.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.shiyou.R;

public class VisitorFragment_ViewBinding implements Unbinder {
  private VisitorFragment target;

  @UiThread
  public VisitorFragment_ViewBinding(VisitorFragment target, View source) {
    this.target = target;

    target.visitorListView = Utils.findRequiredViewAsType(source, R.id.visitor_list_view, "field 'visitorListView'", RecyclerView.class);
    target.visitorRefresh = Utils.findRequiredViewAsType(source, R.id.visitor_refresh, "field 'visitorRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the null check above and throw.
    this.target = null;

    target.visitorListView = null;
    target.visitorRefresh = null;
  }
}
