/*
 * Finds the fragment's four views by id in the inflated root view, casts each to its field type
 * and stores it on the fragment; unbind later sets those fields to null. The constructor needs a
 * root view that contains every id. A second unbind throws, because the first one clears target.
 */
package com.selvobex.version2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpertFragment_ViewBinding implements Unbinder {
  private ExpertFragment target;

  @UiThread
  public ExpertFragment_ViewBinding(ExpertFragment target, View source) {
    this.target = target;

    // The text names the field in the exception that is raised when the id is missing or the view
    // has a different type.
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.search_iv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'search_iv'", ImageView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views that belong to a destroyed
    // view tree.
    target.title = null;
    target.search_iv = null;
    target.recycle_view = null;
    target.refreshLayout = null;
  }
}
