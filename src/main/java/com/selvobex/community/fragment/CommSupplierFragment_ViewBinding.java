/*
 * Binds CommSupplierFragment's list and refresh-layout fields to the views with matching ids
 * inside the given root view, and clears them again on unbind. Each view is found with
 * findRequiredViewAsType, so a missing id or a view of another type makes the constructor fail.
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

public class CommSupplierFragment_ViewBinding implements Unbinder {
  private CommSupplierFragment target;

  @UiThread
  public CommSupplierFragment_ViewBinding(CommSupplierFragment target, View source) {
    this.target = target;

    target.visitorListView = Utils.findRequiredViewAsType(source, R.id.visitor_list_view, "field 'visitorListView'", RecyclerView.class);
    target.visitorRefresh = Utils.findRequiredViewAsType(source, R.id.visitor_refresh, "field 'visitorRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommSupplierFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind meets the null check and throws.
    this.target = null;

    target.visitorListView = null;
    target.visitorRefresh = null;
  }
}
