/*
 * Connects the fragment's two @BindView fields to views found in the inflated layout, and clears
 * them again on unbind.
 */
package com.selvobex.version2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AoderatorAllFragment_ViewBinding implements Unbinder {
  private AoderatorAllFragment target;

  @UiThread
  public AoderatorAllFragment_ViewBinding(AoderatorAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.my_aoderator_list = Utils.findRequiredViewAsType(source, R.id.my_aoderator_list, "field 'my_aoderator_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AoderatorAllFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.my_aoderator_list = null;
  }
}
