/*
 * Binds MyExchangeActivity's header views, refresh layout and list to views found under a root
 * view, and routes clicks on the back view to onBtnClick. The one-argument constructor uses the
 * window's decor view as the root, and each required lookup throws if its id is missing or has the
 * wrong type. unbind detaches the back view's listener and nulls each bound field; it may run only
 * once.
 */
package com.selvobex.mine.integral;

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

public class MyExchangeActivity_ViewBinding implements Unbinder {
  private MyExchangeActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener.
   */
  private View view7f090788;

  @UiThread
  public MyExchangeActivity_ViewBinding(MyExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExchangeActivity_ViewBinding(final MyExchangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    view7f090788 = view;
    // Debounced clicks are passed on to onBtnClick, which then checks the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExchangeActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;

    // Removing the listener stops the view from keeping the activity reachable.
    view7f090788.setOnClickListener(null);
    view7f090788 = null;
  }
}
