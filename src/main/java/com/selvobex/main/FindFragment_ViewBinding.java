/*
 * Connects a FindFragment's view fields and click handling to the views of an inflated layout, and
 * later releases them. The constructor looks up each required view by resource id inside source,
 * casts it to the field's type and stores it on the target. For the two "more" text views it also
 * keeps its own reference and installs a debouncing click listener that forwards to the fragment's
 * onBtnClick. unbind reverses all of this: it nulls every field it set, removes both listeners and
 * drops the target, and a second call throws.
 */
package com.selvobex.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.CircleImageView;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings have already been
   * released.
   */
  private FindFragment target;

  /**
   * Kept so unbind can still reach this view and detach its listener after target.tv_book_more has
   * been nulled.
   */
  private View tvBookMoreView;
  private View tvMoreReadView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRoot'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", CircleImageView.class);
    View view;
    // Found as a plain View first so the same instance can be both cast into the field and given a
    // listener; the description string names the field and method if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_book_more, "field 'tv_book_more' and method 'onBtnClick'");
    target.tv_book_more = Utils.castView(view, R.id.tv_book_more, "field 'tv_book_more'", TextView.class);
    tvBookMoreView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners pass the clicked view to the same method, so onBtnClick has to tell
        // tv_book_more and tv_more_read apart, for example by view id.
        target.onBtnClick(clicked);
      }
    });
    target.ll_my_book = Utils.findRequiredViewAsType(source, R.id.ll_my_book, "field 'll_my_book'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_read, "field 'tv_more_read' and method 'onBtnClick'");
    target.tv_more_read = Utils.castView(view, R.id.tv_more_read, "field 'tv_more_read'", TextView.class);
    tvMoreReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.rl_read = Utils.findRequiredViewAsType(source, R.id.rl_read, "field 'rl_read'", RelativeLayout.class);
    target.tv_read_empty = Utils.findRequiredViewAsType(source, R.id.tv_read_empty, "field 'tv_read_empty'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ll_read = Utils.findRequiredViewAsType(source, R.id.ll_read, "field 'll_read'", LinearLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.ll_book_empty = Utils.findRequiredViewAsType(source, R.id.ll_book_empty, "field 'll_book_empty'", LinearLayout.class);
    target.tv_book_empty = Utils.findRequiredViewAsType(source, R.id.tv_book_empty, "field 'tv_book_empty'", TextView.class);
    target.tv_book_tip = Utils.findRequiredViewAsType(source, R.id.tv_book_tip, "field 'tv_book_tip'", TextView.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
    target.find_changdu_lin = Utils.findRequiredViewAsType(source, R.id.find_changdu_lin, "field 'find_changdu_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // The first call nulls this.target, so a second call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.refreshLayout = null;
    target.iv_logo = null;
    target.tv_book_more = null;
    target.ll_my_book = null;
    target.tv_more_read = null;
    target.rl_read = null;
    target.tv_read_empty = null;
    target.tv_title = null;
    target.iv_head = null;
    target.tv_name = null;
    target.ll_read = null;
    target.iv_bg = null;
    target.ll_book_empty = null;
    target.tv_book_empty = null;
    target.tv_book_tip = null;
    target.ll_banner = null;
    target.find_changdu_lin = null;

    // The saved references are used because the fragment fields were nulled above; removing the
    // listeners drops the anonymous classes, which capture target.
    tvBookMoreView.setOnClickListener(null);
    tvBookMoreView = null;
    tvMoreReadView.setOnClickListener(null);
    tvMoreReadView = null;
  }
}
