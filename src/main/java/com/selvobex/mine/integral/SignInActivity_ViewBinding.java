/*
 * Binds SignInActivity's view fields to their ids in a layout and routes clicks on five views to
 * target.onBtnClick. The constructor looks up each id under the source view, casts it to the
 * declared type, and keeps each clickable view in a viewSource field. unbind later nulls the
 * target's fields and removes those listeners. An instance can be unbound only once.
 */
package com.selvobex.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private SignInActivity target;

  /**
   * The five viewSource fields hold the clickable views (back, the 7, 14 and 30 day buttons, and
   * sign) only so that unbind can remove their listeners.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the source, so ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout;
    // castView fails when the view is of another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewSource = view;
    // The debouncing listener drops a tap that arrives while another click is still being handled,
    // so a burst of taps makes a single onBtnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_sign_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_num, "field 'tv_sign_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_7, "field 'tv_get_7' and method 'onBtnClick'");
    target.tv_get_7 = Utils.castView(view, R.id.tv_get_7, "field 'tv_get_7'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_7_mark = Utils.findRequiredViewAsType(source, R.id.tv_7_mark, "field 'tv_7_mark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_14, "field 'tv_get_14' and method 'onBtnClick'");
    target.tv_get_14 = Utils.castView(view, R.id.tv_get_14, "field 'tv_get_14'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onBtnClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    // tv_sign is kept in viewSource4 and tv_get_30 in viewSource3, so the field names do not
    // follow the binding order.
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_14_mark = Utils.findRequiredViewAsType(source, R.id.tv_14_mark, "field 'tv_14_mark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_30, "field 'tv_get_30' and method 'onBtnClick'");
    target.tv_get_30 = Utils.castView(view, R.id.tv_get_30, "field 'tv_get_30'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_30_mark = Utils.findRequiredViewAsType(source, R.id.tv_30_mark, "field 'tv_30_mark'", TextView.class);
    target.lv_sign = Utils.findRequiredViewAsType(source, R.id.lv_sign, "field 'lv_sign'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_sign_num = null;
    target.tv_get_7 = null;
    target.tv_7_mark = null;
    target.tv_get_14 = null;
    target.tv_sign = null;
    target.tv_14_mark = null;
    target.tv_get_30 = null;
    target.tv_30_mark = null;
    target.lv_sign = null;

    // The listeners are removed so the views no longer hold the activity through their click
    // callbacks.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
  }
}
