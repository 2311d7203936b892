/*
 * Binds the reading topic screen's title, back button, list and refresh layout into the activity's
 * fields, and routes back-button clicks to the activity's onBtnClick. The back view is also kept
 * in its own field so that unbind can detach its listener; unbind may run only once and throws if
 * called again.
 */
package com.selvobex.shiyou.book;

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

public class ReadTopicListActivity_ViewBinding implements Unbinder {
  private ReadTopicListActivity target;

  private View backClickView;

  @UiThread
  public ReadTopicListActivity_ViewBinding(ReadTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTopicListActivity_ViewBinding(final ReadTopicListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, which is why the message names both
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'back' and method 'onBtnClick'");
    target.back = Utils.castView(view, R.id.public_head_back, "field 'back'", LinearLayout.class);
    backClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a burst of taps calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.recycle_view = null;
    target.refreshLayout = null;

    // Detaching the listener drops the anonymous class, which holds the activity through its
    // captured target.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
