/*
 * Binds the fragment's views by resource id and routes clicks on ll_all, tv_follow and tv_more to
 * onBtnClick. The constructor must run before the fragment touches any bound field;
 * findRequiredView throws when an id is absent from the source view. unbind nulls each bound field
 * and detaches the three click listeners. It works once; a second call throws
 * IllegalStateException.
 */
package com.selvobex.aversion3.community;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.version2.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ComprehensiveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as its once-only guard.
   */
  private ComprehensiveFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View llAllView;

  private View tvFollowView;

  private View tvMoreView;

  @UiThread
  public ComprehensiveFragment_ViewBinding(final ComprehensiveFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onBtnClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    llAllView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
    // onBtnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onBtnClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onBtnClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", RecyclerView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind call hits the guard above.
    this.target = null;

    target.refreshLayout = null;
    target.ll_all = null;
    target.iv_head = null;
    target.tv_title = null;
    target.tv_sign = null;
    target.tv_num = null;
    target.tv_follow = null;
    target.tv_more = null;
    target.lv_type = null;
    target.recycle_view = null;

    // Removing the listeners drops their captured reference to the fragment.
    llAllView.setOnClickListener(null);
    llAllView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
