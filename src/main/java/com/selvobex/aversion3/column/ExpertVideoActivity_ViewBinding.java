/*
 * Connects ExpertVideoActivity's fields to the views in its layout and wires the back header's
 * click to onBtnClick. The constructor must run after the activity's content view is set, because
 * every lookup is required and fails if its id is missing. unbind reverses the work once: it
 * clears the fields and detaches the click listener.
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
 * 名师视屏
 */
public class ExpertVideoActivity_ViewBinding implements Unbinder {
  private ExpertVideoActivity target;
  private View viewPublicHeadBack;

  @UiThread
  public ExpertVideoActivity_ViewBinding(ExpertVideoActivity target) {
    // With no explicit root, the window's decor view is searched, so views anywhere in the
    // activity's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertVideoActivity_ViewBinding(final ExpertVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    // The back view is kept here so unbind can remove its listener after the target's field has
    // been cleared.
    viewPublicHeadBack = view;
    // The debouncing listener drops a second tap arriving right after the first, so onBtnClick is
    // not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertVideoActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewPublicHeadBack.setOnClickListener(null);
    viewPublicHeadBack = null;
  }
}
