/*
 * Binds IntegralListDescActivity's annotated fields, namely the header views, the points text, the
 * TabLayout and the ViewPager, to views found under a root view. It also routes clicks on the back
 * view to onBtnClcick, which takes no argument. The one-argument constructor uses the window's
 * decor view as the root, and each required lookup throws if its id is missing or has the wrong
 * type. unbind detaches the back view's listener and nulls every bound field; it may run only
 * once.
 */
package com.selvobex.mine.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.shiyou.R;

public class IntegralListDescActivity_ViewBinding implements Unbinder {
  private IntegralListDescActivity target;

  /**
   * Kept only so unbind can remove the back view's click listener.
   */
  private View view7f090788;

  @UiThread
  public IntegralListDescActivity_ViewBinding(IntegralListDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralListDescActivity_ViewBinding(final IntegralListDescActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClcick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    view7f090788 = view;
    // The clicked view is ignored, because onBtnClcick takes no parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClcick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    // The TabLayout and ViewPager are bound here so that initData can wire them together once
    // binding is done.
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralListDescActivity target = this.target;
    // A second unbind throws rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.tv_all = null;
    target.ll_tab = null;
    target.vp_content = null;

    // Detaching the listener stops the view from keeping the activity reachable.
    view7f090788.setOnClickListener(null);
    view7f090788 = null;
  }
}
