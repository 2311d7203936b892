/*
 * Attaches the fragment's RecyclerView and SwipeToLoadLayout fields to views looked up by id in
 * the given root view, and clears them on unbind. Utils.findRequiredViewAsType requires each id to
 * exist with the expected view type.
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

public class CommCompanyFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, so a second unbind can be detected.
   */
  private CommCompanyFragment target;

  @UiThread
  public CommCompanyFragment_ViewBinding(CommCompanyFragment target, View source) {
    this.target = target;

    target.visitorListView = Utils.findRequiredViewAsType(source, R.id.visitor_list_view, "field 'visitorListView'", RecyclerView.class);
    target.visitorRefresh = Utils.findRequiredViewAsType(source, R.id.visitor_refresh, "field 'visitorRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommCompanyFragment target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the fragment's references to the bound views.
    target.visitorListView = null;
    target.visitorRefresh = null;
  }
}
