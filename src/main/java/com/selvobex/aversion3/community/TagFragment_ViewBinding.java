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

/**
 * Connects a TagFragment to its inflated layout: the constructor looks up each required view by
 * id, assigns it to the fragment's matching field, and routes clicks on the two clickable views to
 * onBtnClick through debouncing listeners. unbind reverses this, nulling the fragment fields and
 * detaching the listeners, and may be called only once.
 */
public class TagFragment_ViewBinding implements Unbinder {
  private TagFragment target;

  /**
   * Kept so unbind can remove the click listener from this view after the fragment field is
   * nulled.
   */
  private View llAllView;

  private View tvFollowView;

  @UiThread
  public TagFragment_ViewBinding(final TagFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is absent from the layout or the view has another
    // type, so a layout change fails here rather than later with a null field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onBtnClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    llAllView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not open two screens or send two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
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
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagFragment target = this.target;
    // A second unbind call, or one after the target was cleared, fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_all = null;
    target.iv_head = null;
    target.tv_title = null;
    target.tv_sign = null;
    target.tv_num = null;
    target.tv_follow = null;
    target.lv_type = null;

    // Listeners are removed so the views no longer call back into the fragment after it is
    // released.
    llAllView.setOnClickListener(null);
    llAllView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
  }
}
