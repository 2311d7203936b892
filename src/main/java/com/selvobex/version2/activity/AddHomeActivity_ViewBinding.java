/*
 * Links AddHomeActivity's four view fields to the views with matching ids in a view tree, and
 * clears those fields again on unbind.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddHomeActivity_ViewBinding implements Unbinder {
  private AddHomeActivity target;

  @UiThread
  public AddHomeActivity_ViewBinding(AddHomeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHomeActivity_ViewBinding(AddHomeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error if the id is missing or the view has a different type.
    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.add_home_list = Utils.findRequiredViewAsType(source, R.id.add_home_list, "field 'add_home_list'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddHomeActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.refreshLayout = null;
    target.add_home_list = null;
    target.et_search = null;
  }
}
