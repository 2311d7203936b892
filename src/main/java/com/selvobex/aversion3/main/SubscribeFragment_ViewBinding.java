/*
 * Binds SubscribeFragment's six annotated views by id from its root view and wires the header
 * search image to onBtnClick through a debouncing click listener. unbind clears the fields,
 * detaches that listener, and can run only once.
 */
package com.selvobex.aversion3.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.shiyou.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  /**
   * Held so unbind can detach the listener after target.public_top_img has been nulled.
   */
  private View publicTopImgView;

  @UiThread
  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // supply all six views.
    target.rl_top_back = Utils.findRequiredViewAsType(source, R.id.rl_top_back, "field 'rl_top_back'", RelativeLayout.class);
    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_top_img, "field 'public_top_img' and method 'onBtnClick'");
    target.public_top_img = Utils.castView(view, R.id.public_top_img, "field 'public_top_img'", ImageView.class);
    publicTopImgView = view;
    // The handler ignores the clicked view and calls the no-argument onBtnClick; rapid repeats
    // dropped by the debouncing listener never reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_top_back = null;
    target.public_head_back = null;
    target.public_head_title = null;
    target.public_top_img = null;
    target.ll_tab = null;
    target.vp_content = null;

    // Removing the listener drops the view's hold on the anonymous handler, which references the
    // fragment.
    publicTopImgView.setOnClickListener(null);
    publicTopImgView = null;
  }
}
