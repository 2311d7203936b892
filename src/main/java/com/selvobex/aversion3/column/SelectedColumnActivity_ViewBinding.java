/*
 * Binds SelectedColumnActivity's header, refresh layout and list fields to their views, and routes
 * back-header taps to OnBtnClick. Lookups are required, so a missing id in the inflated layout
 * throws while binding. unbind clears the four fields and the click listener and may be called
 * only once.
 */
package com.selvobex.aversion3.column;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 精选专栏
 */
public class SelectedColumnActivity_ViewBinding implements Unbinder {
  private SelectedColumnActivity target;

  private View viewPublicHeadBack;

  @UiThread
  public SelectedColumnActivity_ViewBinding(SelectedColumnActivity target) {
    // Uses the decor view as the root, so the whole activity window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedColumnActivity_ViewBinding(final SelectedColumnActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'OnBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    // Held so unbind can detach the listener; the field on the activity is nulled first.
    viewPublicHeadBack = view;
    // Debounced so a rapid double tap calls OnBtnClick, and thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedColumnActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise nullify an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;

    viewPublicHeadBack.setOnClickListener(null);
    viewPublicHeadBack = null;
  }
}
