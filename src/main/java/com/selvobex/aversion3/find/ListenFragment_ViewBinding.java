/*
 * Connects a ListenFragment to its inflated layout using ButterKnife helpers. The constructor
 * looks up each required view under the source root, casts it and stores it in one of the
 * fragment's fields. Clicks from nine of those views go to the fragment's OnBtnClick, and those
 * nine are also kept here so unbind can detach their listeners. unbind may run only once;
 * afterwards the fragment's bound view fields are null and this binding no longer refers to the
 * fragment.
 */
package com.selvobex.aversion3.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListenFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  private ListenFragment target;

  /**
   * Clickable views are kept only so unbind can clear the listeners attached here. There is one
   * per clickable view, each matching a field on the target.
   */
  private View classifyView;

  private View rankView;

  private View freeView;

  private View specialView;

  private View newBookView;

  private View bookLayoutView;

  private View rlBookView;

  private View hotMoreView;

  private View allLayoutView;

  /**
   * A required view that is missing from source, or that has another type, makes its lookup throw.
   * A layout change that drops or retypes any of these ids therefore fails as soon as the binding
   * is built, not on first use.
   */
  @UiThread
  public ListenFragment_ViewBinding(final ListenFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast for the fragment field, remembered in
    // its own field here and then given its listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", NestedScrollView.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
    // The description names both the field and the click method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tv_classify' and method 'OnBtnClick'");
    target.tv_classify = Utils.castView(view, R.id.tv_classify, "field 'tv_classify'", TextView.class);
    classifyView = view;
    // Every clickable view gets its own debouncing listener, but all of them call the same
    // OnBtnClick with the clicked view. The fragment must tell them apart by that view. Debouncing
    // drops a click that arrives before the previous one has been handed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tv_rank' and method 'OnBtnClick'");
    target.tv_rank = Utils.castView(view, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tv_free' and method 'OnBtnClick'");
    target.tv_free = Utils.castView(view, R.id.tv_free, "field 'tv_free'", TextView.class);
    freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special, "field 'tv_special' and method 'OnBtnClick'");
    target.tv_special = Utils.castView(view, R.id.tv_special, "field 'tv_special'", TextView.class);
    specialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_book, "field 'tv_new_book' and method 'OnBtnClick'");
    target.tv_new_book = Utils.castView(view, R.id.tv_new_book, "field 'tv_new_book'", TextView.class);
    newBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_book, "field 'll_book' and method 'OnBtnClick'");
    target.ll_book = Utils.castView(view, R.id.ll_book, "field 'll_book'", LinearLayout.class);
    bookLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    // tv_tip and lv_book take no clicks, so they are found and cast in one call and are not kept
    // for unbind.
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.lv_book = Utils.findRequiredViewAsType(source, R.id.lv_book, "field 'lv_book'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_book, "field 'rl_book' and method 'OnBtnClick'");
    target.rl_book = Utils.castView(view, R.id.rl_book, "field 'rl_book'", RelativeLayout.class);
    rlBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.iv_book_img = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'iv_book_img'", ImageView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    target.tv_book_desc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'tv_book_desc'", TextView.class);
    target.tv_book_price = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'tv_book_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_hot_more, "field 'tv_hot_more' and method 'OnBtnClick'");
    target.tv_hot_more = Utils.castView(view, R.id.tv_hot_more, "field 'tv_hot_more'", TextView.class);
    hotMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.lv_hot = Utils.findRequiredViewAsType(source, R.id.lv_hot, "field 'lv_hot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'OnBtnClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    allLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.lv_all = Utils.findRequiredViewAsType(source, R.id.lv_all, "field 'lv_all'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before clearing the field, so the rest of the method still reaches the
    // fragment while the binding already counts as cleared.
    ListenFragment target = this.target;
    // A second unbind fails here instead of clearing views and listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the view tree be freed while the fragment object
    // itself lives on.
    target.refreshLayout = null;
    target.sv_root = null;
    target.ll_banner = null;
    target.tv_classify = null;
    target.tv_rank = null;
    target.tv_free = null;
    target.tv_special = null;
    target.tv_new_book = null;
    target.ll_book = null;
    target.tv_tip = null;
    target.lv_book = null;
    target.rl_book = null;
    target.iv_book_img = null;
    target.tv_book_name = null;
    target.tv_book_desc = null;
    target.tv_book_price = null;
    target.tv_hot_more = null;
    target.lv_hot = null;
    target.ll_all = null;
    target.lv_all = null;

    // Each listener holds the fragment through its captured target. Removing the listeners stops
    // the views from keeping the fragment reachable, and the view reference is dropped as well.
    classifyView.setOnClickListener(null);
    classifyView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    freeView.setOnClickListener(null);
    freeView = null;
    specialView.setOnClickListener(null);
    specialView = null;
    newBookView.setOnClickListener(null);
    newBookView = null;
    bookLayoutView.setOnClickListener(null);
    bookLayoutView = null;
    rlBookView.setOnClickListener(null);
    rlBookView = null;
    hotMoreView.setOnClickListener(null);
    hotMoreView = null;
    allLayoutView.setOnClickListener(null);
    allLayoutView = null;
  }
}
