/*
 * Butter Knife binding for CouponExchangeFragment. The constructor looks up et_code and tv_get in
 * the inflated view, writes them into the fragment's fields, and routes clicks on tv_get to the
 * fragment's onClick. unbind reverses this and may run only once.
 */
package com.selvobex.aversion3.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class CouponExchangeFragment_ViewBinding implements Unbinder {
  private CouponExchangeFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View tvGetView;

  @UiThread
  public CouponExchangeFragment_ViewBinding(final CouponExchangeFragment target, View source) {
    this.target = target;

    View view;
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tv_get' and method 'onClick'");
    target.tv_get = Utils.castView(view, R.id.tv_get, "field 'tv_get'", TextView.class);
    tvGetView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start two
    // redeem requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponExchangeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_code = null;
    target.tv_get = null;

    tvGetView.setOnClickListener(null);
    tvGetView = null;
  }
}
