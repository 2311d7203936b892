/*
 * A ButterKnife-style binder: the constructor looks up the required refresh layout and grid in the
 * source view by id and assigns them to the fragment's fields. unbind clears those fields and the
 * target.
 */
package com.selvobex.aversion3.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubscribeVideoFragment_ViewBinding implements Unbinder {
  private SubscribeVideoFragment target;

  @UiThread
  public SubscribeVideoFragment_ViewBinding(SubscribeVideoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeVideoFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle_view = null;
  }
}
