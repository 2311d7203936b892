/*
 * Looks up ReadTopicFragment's list and refresh layout in the fragment's inflated view and stores
 * them in its fields; unbind clears them again.
 */
package com.selvobex.aversion3.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.shiyou.R;

/**
 * Binds ReadTopicFragment's list and its refresh layout; no click bindings.
 */
public class ReadTopicFragment_ViewBinding implements Unbinder {
  private ReadTopicFragment target;

  @UiThread
  public ReadTopicFragment_ViewBinding(ReadTopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch fails at bind time.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTopicFragment target = this.target;
    // Calling unbind twice is an error, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, the fragment no longer holds views from a destroyed view tree.
    target.recycle_view = null;
    target.refreshLayout = null;
  }
}
