/*
 * Connects the one RecyclerView of an ExpertTwoListActivity layout to its recycle_view field and
 * nulls it again on unbind. The lookup is required, and unbind throws if called a second time.
 */
package com.selvobex.version2.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class ExpertTwoListActivity_ViewBinding implements Unbinder {
  private ExpertTwoListActivity target;

  @UiThread
  public ExpertTwoListActivity_ViewBinding(ExpertTwoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertTwoListActivity_ViewBinding(ExpertTwoListActivity target, View source) {
    this.target = target;

    // Throws if recycle_view is absent under source or is not a RecyclerView.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertTwoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
  }
}
