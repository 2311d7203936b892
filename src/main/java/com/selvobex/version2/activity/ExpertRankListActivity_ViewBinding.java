/*
 * Connects the four header and list views of an ExpertRankListActivity layout to that activity's
 * fields and nulls them on unbind. Each lookup is required, so a missing id or wrong view class
 * throws at bind time. A second unbind throws because the target is cleared first.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpertRankListActivity_ViewBinding implements Unbinder {
  private ExpertRankListActivity target;

  @UiThread
  public ExpertRankListActivity_ViewBinding(ExpertRankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertRankListActivity_ViewBinding(ExpertRankListActivity target, View source) {
    this.target = target;

    // public_head_back must be a Button in this layout, since the field is typed Button and the
    // lookup checks the class.
    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertRankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.recycle_view = null;
    target.refreshLayout = null;
  }
}
