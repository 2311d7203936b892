/*
 * Binds the fragment's four annotated views from its inflated layout and routes clicks on the two
 * header views to onBtnClick, keeping those two views so unbind can detach their listeners.
 */
package com.selvobex.aversion3.main;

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

public class NewFindFragment_ViewBinding implements Unbinder {
  private NewFindFragment target;

  /**
   * Kept only so unbind can remove the click listener after the target's field has been nulled.
   */
  private View qrCodeView;

  private View searchTvView;

  @UiThread
  public NewFindFragment_ViewBinding(final NewFindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so the layout must contain all
    // four ids.
    view = Utils.findRequiredView(source, R.id.qr_code, "field 'qr_code' and method 'onBtnClick'");
    target.qr_code = Utils.castView(view, R.id.qr_code, "field 'qr_code'", TextView.class);
    qrCodeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession after one
    // it has just handled, so a double tap does not call onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'search_tv' and method 'onBtnClick'");
    target.search_tv = Utils.castView(view, R.id.search_tv, "field 'search_tv'", LinearLayout.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFindFragment target = this.target;
    // A second unbind fails fast instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qr_code = null;
    target.search_tv = null;
    target.ll_tab = null;
    target.vp_content = null;

    // Listeners are cleared through the stored views because target.qr_code and target.search_tv
    // are already null at this point.
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
