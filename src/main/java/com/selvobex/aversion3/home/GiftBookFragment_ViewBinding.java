/*
 * Finds the four views that GiftBookFragment binds in the given root and assigns them to its
 * fields; Utils fails if a view is missing or has the wrong type. unbind sets those fields back to
 * null and may be called once.
 */
package com.selvobex.aversion3.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GiftBookFragment_ViewBinding implements Unbinder {
  private GiftBookFragment target;

  @UiThread
  public GiftBookFragment_ViewBinding(GiftBookFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_tag_1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'll_tag_1'", TagFlowLayout.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", RecyclerView.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftBookFragment target = this.target;
    // A second call finds target already null and throws, so the fields are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_tag_1 = null;
    target.lv_tag = null;
    target.lv_content = null;
  }
}
