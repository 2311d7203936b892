/*
 * Connects a CollectVideoActivity to its header, tab bar and pager views, and sends clicks on the
 * back area to the activity's no-argument onClick(). unbind() runs once and clears the four fields
 * and the listener.
 */
package com.selvobex.mine;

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

public class CollectVideoActivity_ViewBinding implements Unbinder {
  private CollectVideoActivity target;

  private View ivBackClickView;

  @UiThread
  public CollectVideoActivity_ViewBinding(CollectVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectVideoActivity_ViewBinding(CollectVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.public_head_back, "field 'iv_back'", LinearLayout.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, so the clicked view is ignored and the activity
        // simply finishes.
        target.onClick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectVideoActivity target = this.target;
    // A second unbind() throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.public_head_title = null;
    target.ll_tab = null;
    target.vp_content = null;

    // Detaching the listener releases the listener's hold on the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
