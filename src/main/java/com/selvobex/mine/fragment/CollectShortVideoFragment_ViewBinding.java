/*
 * Finds the refresh layout and the short-video grid by id in the given root view and stores them
 * in the fragment's fields; findRequiredViewAsType fails with an error naming the field when a
 * view is missing or of the wrong type. unbind nulls both fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.selvobex.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectShortVideoFragment_ViewBinding implements Unbinder {
  private CollectShortVideoFragment target;

  @UiThread
  public CollectShortVideoFragment_ViewBinding(CollectShortVideoFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_short_video = Utils.findRequiredViewAsType(source, R.id.lv_short_video, "field 'lv_short_video'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectShortVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.lv_short_video = null;
  }
}
