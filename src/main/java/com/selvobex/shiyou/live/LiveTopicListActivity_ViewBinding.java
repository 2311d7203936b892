/*
 * Binds the live topic list activity's views and click handlers. It finds the back button, search
 * text, tab strip and pager in the given root view, stores them in the activity's fields, and
 * routes clicks on the first two to onBtnClick. The two clicked views are also kept here so unbind
 * can detach their listeners after clearing the fields; unbind may run only once.
 */
package com.selvobex.shiyou.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.widget.NoScrollViewPager;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

/**
 * @BindView适配器
 */
public class LiveTopicListActivity_ViewBinding implements Unbinder {
  private LiveTopicListActivity target;

  private View ivBackView;
  private View tvSearchView;

  @UiThread
  public LiveTopicListActivity_ViewBinding(LiveTopicListActivity target) {
    // Uses the window's decor view as the root, so all four ids must exist in the activity's
    // content view or binding fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveTopicListActivity_ViewBinding(final LiveTopicListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that comes in quick succession after another, so a
    // double tap calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onBtnClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tab_channel = Utils.findRequiredViewAsType(source, R.id.tab_channel, "field 'tab_channel'", ColorTrackTabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_search = null;
    target.tab_channel = null;
    target.vp_content = null;

    // The listeners are removed through the saved views because the activity's fields were nulled
    // above; each listener captures the activity, so leaving it on the view would keep the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
