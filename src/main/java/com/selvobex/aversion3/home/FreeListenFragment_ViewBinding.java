/*
 * Connects FreeListenFragment's five view fields to views in the inflated layout by id, and unbind
 * releases them. unbind nulls the fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.selvobex.aversion3.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FreeListenFragment_ViewBinding implements Unbinder {
  private FreeListenFragment target;

  @UiThread
  public FreeListenFragment_ViewBinding(FreeListenFragment target, View source) {
    this.target = target;

    // Each lookup raises an error naming the field when the id is absent or the view is not of the
    // given type.
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_tag_1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'll_tag_1'", TagFlowLayout.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", RecyclerView.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeListenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.ll_head = null;
    target.refreshLayout = null;
    target.ll_tag_1 = null;
    target.lv_tag = null;
    target.lv_content = null;
  }
}
