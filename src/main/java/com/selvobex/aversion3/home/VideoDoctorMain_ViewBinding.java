/*
 * Connects VideoDoctorMain's annotated view fields and its onBtnClick handler to views in the
 * layout, and releases them in unbind. The constructor finds each id under the given root, casts
 * it to the field's type and puts a debouncing listener on the four clickable views. It keeps
 * references to those four views so unbind can detach the listeners later.
 */
package com.selvobex.aversion3.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class VideoDoctorMain_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; its null value is how a second unbind is detected.
   */
  private VideoDoctorMain target;

  private View publicHeadBackView;

  private View tvCoinView;

  private View tvCodeView;

  private View tvCallView;

  @UiThread
  public VideoDoctorMain_ViewBinding(VideoDoctorMain target) {
    // Uses the activity's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDoctorMain_ViewBinding(final VideoDoctorMain target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming this field and method if the layout has no such id;
    // Utils.castView then checks the type.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // Debouncing stops a quick double tap from calling onBtnClick twice, which would for example
    // start two wallet requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.wb_desc = Utils.findRequiredViewAsType(source, R.id.wb_desc, "field 'wb_desc'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_coin, "field 'tv_coin' and method 'onBtnClick'");
    target.tv_coin = Utils.castView(view, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    tvCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onBtnClick'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onBtnClick'");
    target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDoctorMain target = this.target;
    // Unbinding twice is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.wb_desc = null;
    target.tv_coin = null;
    target.tv_code = null;
    target.iv_logo = null;
    target.tv_call = null;
    target.ll_bottom = null;

    // Removing the listeners breaks the link from the views back to the activity held by the
    // anonymous listeners.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    tvCoinView.setOnClickListener(null);
    tvCoinView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
