/*
 * Binds the fragment's WebView and button from the root view it is given, and routes debounced
 * button clicks to the fragment's onClick. Only the two-argument constructor exists, so the caller
 * must supply the inflated root view. unbind nulls both fields and removes the click listener, and
 * a second call throws IllegalStateException.
 */
package com.selvobex.aversion3.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class CloudChartFragment_ViewBinding implements Unbinder {
  private CloudChartFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's field has been nulled.
   */
  private View viewTvBtn;

  @UiThread
  public CloudChartFragment_ViewBinding(final CloudChartFragment target, View source) {
    this.target = target;

    View view;
    target.wb_desc = Utils.findRequiredViewAsType(source, R.id.wb_desc, "field 'wb_desc'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    viewTvBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb_desc = null;
    target.tv_btn = null;

    viewTvBtn.setOnClickListener(null);
    viewTvBtn = null;
  }
}
