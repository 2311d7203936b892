/*
 * Binds IntegralDescActivity's nine annotated fields to views in its layout, and gives each of the
 * five clickable views a debouncing click listener that passes the tapped view to onBtnClick. The
 * one-argument constructor searches the activity window's decor view. Each clickable view is also
 * kept in its own field so that unbind can remove its listener later. unbind clears the target's
 * fields, detaches the listeners, and throws if it is called a second time.
 */
package com.selvobex.mine.integral;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class IntegralDescActivity_ViewBinding implements Unbinder {
  private IntegralDescActivity target;

  private View publicHeadBackView;

  private View tvGetView;

  private View tvUseView;

  private View tvRuleView;

  private View btnExchangeView;

  @UiThread
  public IntegralDescActivity_ViewBinding(IntegralDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDescActivity_ViewBinding(final IntegralDescActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws an exception naming both the field and the method, so the failure shows
    // at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // The listener forwards p0, the tapped view, so that onBtnClick can act on its id. Quick
    // repeat taps are dropped by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tv_get' and method 'onBtnClick'");
    target.tv_get = Utils.castView(view, R.id.tv_get, "field 'tv_get'", TextView.class);
    tvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tv_use' and method 'onBtnClick'");
    target.tv_use = Utils.castView(view, R.id.tv_use, "field 'tv_use'", TextView.class);
    tvUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'onBtnClick'");
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The WebViews and the title are only looked up and cast, with no listener, so they need no
    // saved view field.
    target.wb_get = Utils.findRequiredViewAsType(source, R.id.wb_get, "field 'wb_get'", WebView.class);
    target.wb_use = Utils.findRequiredViewAsType(source, R.id.wb_use, "field 'wb_use'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btn_exchange' and method 'onBtnClick'");
    target.btn_exchange = Utils.castView(view, R.id.btn_exchange, "field 'btn_exchange'", Button.class);
    btnExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.wb_rule = Utils.findRequiredViewAsType(source, R.id.wb_rule, "field 'wb_rule'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDescActivity target = this.target;
    // target is set to null on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.tv_get = null;
    target.tv_use = null;
    target.tv_rule = null;
    target.wb_get = null;
    target.wb_use = null;
    target.btn_exchange = null;
    target.wb_rule = null;

    // Each saved clickable view has its listener removed, because the anonymous listeners hold the
    // activity as target.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    tvGetView.setOnClickListener(null);
    tvGetView = null;
    tvUseView.setOnClickListener(null);
    tvUseView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
  }
}
