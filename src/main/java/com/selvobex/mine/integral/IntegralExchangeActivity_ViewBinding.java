/*
 * Binds IntegralExchangeActivity's annotated view fields to views found under a root view, and
 * routes clicks on the back view, the right header view and the more-video view to onBtnClick. The
 * one-argument constructor uses the window's decor view as that root. Each required lookup throws
 * if its id is missing or has the wrong view type. The three clickable views are also kept in
 * their own fields so that unbind can detach their listeners; unbind then nulls the target's
 * fields and may run only once.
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

public class IntegralExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it is null, a further unbind call is rejected.
   */
  private IntegralExchangeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f090788;

  private View view7f09078d;

  private View view7f090abb;

  @UiThread
  public IntegralExchangeActivity_ViewBinding(IntegralExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralExchangeActivity_ViewBinding(final IntegralExchangeActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done in two steps, so the same view can be stored and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    view7f090788 = view;
    // Rapid repeated clicks are debounced before they reach onBtnClick, which then branches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_rigthTv, "field 'public_rigthTv' and method 'onBtnClick'");
    target.public_rigthTv = Utils.castView(view, R.id.public_rigthTv, "field 'public_rigthTv'", LinearLayout.class);
    view7f09078d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_rigth_Tv = Utils.findRequiredViewAsType(source, R.id.public_rigth_Tv, "field 'public_rigth_Tv'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'tv_more_video' and method 'onBtnClick'");
    target.tv_more_video = Utils.castView(view, R.id.tv_more_video, "field 'tv_more_video'", TextView.class);
    view7f090abb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralExchangeActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields means any use of these views after unbind fails at once.
    target.public_head_back = null;
    target.public_head_title = null;
    target.public_rigthTv = null;
    target.public_rigth_Tv = null;
    target.tv_all = null;
    target.tv_more_video = null;
    target.lv_video = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // click handlers.
    view7f090788.setOnClickListener(null);
    view7f090788 = null;
    view7f09078d.setOnClickListener(null);
    view7f09078d = null;
    view7f090abb.setOnClickListener(null);
    view7f090abb = null;
  }
}
