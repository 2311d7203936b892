/*
 * Connects FreeBookFragment's five view fields to views looked up by id in the given root view,
 * and sets them back to null on unbind. The constructor needs the inflated layout, and unbind
 * works only once.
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

public class FreeBookFragment_ViewBinding implements Unbinder {
  private FreeBookFragment target;

  @UiThread
  public FreeBookFragment_ViewBinding(FreeBookFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, naming the field given in
    // the message.
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_tag_1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'll_tag_1'", TagFlowLayout.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", RecyclerView.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the null check and
    // throws.
    this.target = null;

    target.ll_head = null;
    target.refreshLayout = null;
    target.ll_tag_1 = null;
    target.lv_tag = null;
    target.lv_content = null;
  }
}
