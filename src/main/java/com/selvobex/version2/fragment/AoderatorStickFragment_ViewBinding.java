/*
 * Connects the fragment's two annotated view fields to the views in its layout and clears them
 * again. The constructor looks up each id in the source view and fails if the view is absent or of
 * the wrong type. unbind nulls both fields and may be called only once.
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

public class AoderatorStickFragment_ViewBinding implements Unbinder {
  private AoderatorStickFragment target;

  @UiThread
  public AoderatorStickFragment_ViewBinding(AoderatorStickFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.my_aoderator_list = Utils.findRequiredViewAsType(source, R.id.my_aoderator_list, "field 'my_aoderator_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AoderatorStickFragment target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.my_aoderator_list = null;
  }
}
