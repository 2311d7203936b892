/*
 * Fills LiveFragment's banner, tab and pager fields from the inflated layout and clears them again
 * on unbind. None of these views get click listeners here, so unbind only has to null the fields.
 */
package com.selvobex.aversion3.find;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.shiyou.R;
import com.selvobex.view.convenientbanner.ConvenientBanner;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // target is nulled right after this check, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_banner = null;
    target.ll_tab = null;
    target.vp_content = null;
  }
}
