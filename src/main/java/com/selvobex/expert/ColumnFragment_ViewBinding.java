/*
 * Connects ColumnFragment's annotated fields to views found in the given source view and routes
 * clicks on both tab headers to onBtnClick. The constructor does all the lookups at once; unbind
 * reverses them and may run only once.
 */
package com.selvobex.expert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class ColumnFragment_ViewBinding implements Unbinder {
  private ColumnFragment target;

  /**
   * Kept so unbind can remove the click listeners, since the target fields are cleared first.
   */
  private View llColumnClickView;
  private View llExpertClickView;

  @UiThread
  public ColumnFragment_ViewBinding(final ColumnFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // the message; the found view is also kept in view for the listener.
    target.ll_column = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_column, "field 'll_column' and method 'onBtnClick'"), R.id.ll_column, "field 'll_column'", LinearLayout.class);
    llColumnClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted reset runs, so a
    // fast double tap calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tv_column = Utils.findRequiredViewAsType(source, R.id.tv_column, "field 'tv_column'", TextView.class);
    target.column_view = Utils.findRequiredView(source, R.id.column_view, "field 'column_view'");
    target.ll_expert = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_expert, "field 'll_expert' and method 'onBtnClick'"), R.id.ll_expert, "field 'll_expert'", LinearLayout.class);
    llExpertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tv_expert = Utils.findRequiredViewAsType(source, R.id.tv_expert, "field 'tv_expert'", TextView.class);
    target.expert_view = Utils.findRequiredView(source, R.id.expert_view, "field 'expert_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnFragment target = this.target;
    // A second unbind call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_column = null;
    target.tv_column = null;
    target.column_view = null;
    target.ll_expert = null;
    target.tv_expert = null;
    target.expert_view = null;

    llColumnClickView.setOnClickListener(null);
    llColumnClickView = null;
    llExpertClickView.setOnClickListener(null);
    llExpertClickView = null;
  }
}
