/*
 * Binds the two header buttons, the tab layout and the pager to their fields by id. Both buttons
 * send clicks to onBtnClick with the clicked view, so one method can switch on the view's id.
 * unbind clears the fields and removes both listeners.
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

public class CommunityFragment_ViewBinding implements Unbinder {
  private CommunityFragment target;

  private View sqsxTvView;

  private View searchTvView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sqsx_tv, "field 'sqsx_tv' and method 'onBtnClick'");
    target.sqsx_tv = Utils.castView(view, R.id.sqsx_tv, "field 'sqsx_tv'", TextView.class);
    // Kept so that unbind can detach this listener after the field is cleared.
    sqsxTvView = view;
    // The debouncing listener drops clicks that come too close together, so a quick double tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and onBtnClick uses its id to tell the two buttons apart.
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
    // Fails if no view with this id exists or it has another type; the quoted text names the field
    // in that error.
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sqsx_tv = null;
    target.search_tv = null;
    target.ll_tab = null;
    target.vp_content = null;

    // The listeners are removed through the saved views, since the target's fields are already
    // null at this point.
    sqsxTvView.setOnClickListener(null);
    sqsxTvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
