/*
 * Attaches the fragment's refresh layout and RecyclerView fields to views looked up by id in the
 * given root view, and detaches them again on unbind. Utils.findRequiredViewAsType requires each
 * id to be present with the expected view type.
 */
package com.selvobex.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityListFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after the first unbind, which is how a repeated unbind is detected.
   */
  private ActivityListFragment target;

  @UiThread
  public ActivityListFragment_ViewBinding(ActivityListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views once they are unbound.
    target.refreshLayout = null;
    target.recycle_view = null;
  }
}
