/*
 * Binds the views of ExpertDetailsActivity's layout into the activity's fields and routes eight of
 * them to its onBtnClick handler. The constructor looks up every required view under source and
 * casts each one to its field's type. For each clickable view it also keeps the view in a private
 * field and attaches a debouncing listener. unbind reverses this: it nulls every activity field,
 * then clears each stored view's listener, so the activity and its views can be released. The
 * constructor must run once on the UI thread before unbind, and unbind may run only once.
 */
package com.selvobex.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.shiyou.R;
import com.selvobex.view.ViewPagerForScrollView;

/**
 * View binding for ExpertDetailsActivity; it holds the click views so unbind can detach their listeners.
 */
public class ExpertDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here marks the binding as already cleared.
   */
  private ExpertDetailsActivity target;

  /**
   * Each clickable view is kept here because unbind must still reach the view to remove its
   * listener after the activity's own field has been nulled.
   */
  private View publicHeadBackClickView;
  private View llShortVideoClickView;
  private View llVideoClickView;
  private View llRadioClickView;
  private View llLiveClickView;
  private View tvFollowClickView;
  private View tuwenLlClickView;
  private View tvSubscribeClickView;

  @UiThread
  public ExpertDetailsActivity_ViewBinding(final ExpertDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The assignment inside the call keeps the found view in view, so the same object is both cast
    // into the field and given the listener. findRequiredView throws if the id is absent from
    // source, and the quoted text names the field and method in that error.
    target.public_head_back = Utils.castView(view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'"), R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackClickView = view;
    // DebouncingOnClickListener drops any click on a debounced view that arrives before the main
    // thread has run the re-enable step posted by the last accepted click, so a fast double tap
    // calls onBtnClick once. The clicked view is passed through and is the only clue onBtnClick
    // gets about which of the eight was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // findRequiredViewAsType both finds and casts, so a view whose class does not match the
    // field's type fails here, at binding time.
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_follow = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onBtnClick'"), R.id.tv_follow, "field 'tv_follow'", TextView.class);
    tvFollowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // Views that are not clickable need no stored reference, since unbind only nulls the activity
    // field for them.
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_short_video_num = Utils.findRequiredViewAsType(source, R.id.tv_short_video_num, "field 'tv_short_video_num'", TextView.class);
    target.tuwen_num = Utils.findRequiredViewAsType(source, R.id.tuwen_num, "field 'tuwen_num'", TextView.class);
    target.tv_video_num = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tv_video_num'", TextView.class);
    target.tv_radio_num = Utils.findRequiredViewAsType(source, R.id.tv_radio_num, "field 'tv_radio_num'", TextView.class);
    target.tv_live_num = Utils.findRequiredViewAsType(source, R.id.tv_live_num, "field 'tv_live_num'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tuwen_tv = Utils.findRequiredViewAsType(source, R.id.tuwen_tv, "field 'tuwen_tv'", TextView.class);
    target.tv_short_video = Utils.findRequiredViewAsType(source, R.id.tv_short_video, "field 'tv_short_video'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.tv_radio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tv_radio'", TextView.class);
    target.tv_live = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'tv_live'", TextView.class);
    // These five are bound as plain View, so any view class in the layout fits.
    target.line_short_video = Utils.findRequiredView(source, R.id.line_short_video, "field 'line_short_video'");
    target.tuwen_view = Utils.findRequiredView(source, R.id.tuwen_view, "field 'tuwen_view'");
    target.line_video = Utils.findRequiredView(source, R.id.line_video, "field 'line_video'");
    target.line_radio = Utils.findRequiredView(source, R.id.line_radio, "field 'line_radio'");
    target.line_live = Utils.findRequiredView(source, R.id.line_live, "field 'line_live'");
    target.tv_subscribe = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tv_subscribe' and method 'onBtnClick'"), R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
    tvSubscribeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.ll_live = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_live, "field 'll_live' and method 'onBtnClick'"), R.id.ll_live, "field 'll_live'", LinearLayout.class);
    llLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.ll_radio = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_radio, "field 'll_radio' and method 'onBtnClick'"), R.id.ll_radio, "field 'll_radio'", LinearLayout.class);
    llRadioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.ll_video = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'onBtnClick'"), R.id.ll_video, "field 'll_video'", LinearLayout.class);
    llVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tuwen_ll = Utils.castView(view = Utils.findRequiredView(source, R.id.tuwen_ll, "field 'tuwen_ll' and method 'onBtnClick'"), R.id.tuwen_ll, "field 'tuwen_ll'", LinearLayout.class);
    tuwenLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.ll_short_video = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_short_video, "field 'll_short_video' and method 'onBtnClick'"), R.id.ll_short_video, "field 'll_short_video'", LinearLayout.class);
    llShortVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // vp_content and refreshLayout use custom classes, so the layout must declare those exact
    // types or subclasses of them for the cast to succeed.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPagerForScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertDetailsActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding stops pointing at the activity even
    // if a later step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree; any code in the
    // activity that reads them after unbind gets null.
    target.public_head_back = null;
    target.public_head_title = null;
    target.iv_head = null;
    target.tv_follow = null;
    target.tv_follow_num = null;
    target.tv_name = null;
    target.tv_short_video_num = null;
    target.tuwen_num = null;
    target.tv_video_num = null;
    target.tv_radio_num = null;
    target.tv_live_num = null;
    target.tv_add_time = null;
    target.tv_fans_num = null;
    target.tuwen_tv = null;
    target.tv_short_video = null;
    target.tv_video = null;
    target.tv_radio = null;
    target.tv_live = null;
    target.line_short_video = null;
    target.tuwen_view = null;
    target.line_video = null;
    target.line_radio = null;
    target.line_live = null;
    target.tv_subscribe = null;
    target.ll_live = null;
    target.ll_radio = null;
    target.ll_video = null;
    target.tuwen_ll = null;
    target.ll_short_video = null;
    target.vp_content = null;
    target.refreshLayout = null;

    // The listeners hold the final target captured by the constructor, so removing them is what
    // stops the views from keeping the activity alive.
    publicHeadBackClickView.setOnClickListener(null);
    publicHeadBackClickView = null;
    llShortVideoClickView.setOnClickListener(null);
    llShortVideoClickView = null;
    llVideoClickView.setOnClickListener(null);
    llVideoClickView = null;
    llRadioClickView.setOnClickListener(null);
    llRadioClickView = null;
    llLiveClickView.setOnClickListener(null);
    llLiveClickView = null;
    tvFollowClickView.setOnClickListener(null);
    tvFollowClickView = null;
    tuwenLlClickView.setOnClickListener(null);
    tuwenLlClickView = null;
    tvSubscribeClickView.setOnClickListener(null);
    tvSubscribeClickView = null;
  }
}
