/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up thirty views under
 * source by id, casts each one, and writes it into the fragment's field of the same name. Fifteen
 * of those views also get a debounced click listener, and every one of these listeners forwards to
 * the single onBtnClick method of the fragment. unbind reverses all of it: it nulls the thirty
 * fields, removes the fifteen listeners and forgets the fragment. The fragment's fields are valid
 * only between construction and unbind, and unbind throws if called a second time.
 */
package com.selvobex.aversion3.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.LuckyNoticeView;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The only state is the bound fragment and the fifteen views that carry listeners. The other
 * fifteen views are tracked only through the fragment's own fields, because nothing needs to be
 * detached from them.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * This set matches the set of views given listeners in the constructor, one for one. unbind
   * relies on that match to remove every listener it added.
   */
  private View tvVivaClick;
  private View tvActivityClick;
  private View tvSpecialClick;
  private View tvPointsMallClick;
  private View tvGameClick;
  private View tvCustomMadeClick;
  private View tvPicClick;
  private View tvCouponClick;
  private View tvBookshopClick;
  private View llInformationClick;
  private View llBookClick;
  private View rlBookClick;
  private View llListenClick;
  private View llColumnClick;
  private View llVideoClick;

  /**
   * Must be called on the main thread with the root of the fragment's layout as source. Each
   * binding step is independent. If an id is missing or has the wrong view type, the library
   * throws IllegalStateException at that step, and the fields bound before it stay set on the
   * fragment.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The class passed in fixes the type of the cast. If the layout declares a different widget
    // under refreshLayout, the cast fails here rather than later when the field is used.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
    // The cast target here is a project view class rather than a platform widget. The layout must
    // therefore declare a view of that exact class, or of a subclass, under this id.
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", LuckyNoticeView.class);
    // The description names both the field and the method. A missing view therefore produces an
    // error message that covers the field binding and the click binding at once.
    view = Utils.findRequiredView(source, R.id.tv_viva, "field 'tv_viva' and method 'onBtnClick'");
    target.tv_viva = Utils.castView(view, R.id.tv_viva, "field 'tv_viva'", TextView.class);
    tvVivaClick = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts. A rapid double tap on tv_viva, or a tap on tv_viva followed at once by one on
    // tv_game, leads to only the first onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor calls the same method, so onBtnClick must choose its
        // action from the view passed in.
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tv_activity' and method 'onBtnClick'");
    target.tv_activity = Utils.castView(view, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    tvActivityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special, "field 'tv_special' and method 'onBtnClick'");
    target.tv_special = Utils.castView(view, R.id.tv_special, "field 'tv_special'", TextView.class);
    tvSpecialClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_points_mall, "field 'tv_points_mall' and method 'onBtnClick'");
    target.tv_points_mall = Utils.castView(view, R.id.tv_points_mall, "field 'tv_points_mall'", TextView.class);
    tvPointsMallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game, "field 'tv_game' and method 'onBtnClick'");
    target.tv_game = Utils.castView(view, R.id.tv_game, "field 'tv_game'", TextView.class);
    tvGameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom_made, "field 'tv_custom_made' and method 'onBtnClick'");
    target.tv_custom_made = Utils.castView(view, R.id.tv_custom_made, "field 'tv_custom_made'", TextView.class);
    tvCustomMadeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic, "field 'tv_pic' and method 'onBtnClick'");
    target.tv_pic = Utils.castView(view, R.id.tv_pic, "field 'tv_pic'", TextView.class);
    tvPicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon' and method 'onBtnClick'");
    target.tv_coupon = Utils.castView(view, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    tvCouponClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bookshop, "field 'tv_bookshop' and method 'onBtnClick'");
    target.tv_bookshop = Utils.castView(view, R.id.tv_bookshop, "field 'tv_bookshop'", TextView.class);
    tvBookshopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // ll_live is bound without a listener, unlike the ll_ sections below it. A tap on it therefore
    // never reaches onBtnClick through this binding.
    target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.lv_live = Utils.findRequiredViewAsType(source, R.id.lv_live, "field 'lv_live'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_information, "field 'll_information' and method 'onBtnClick'");
    target.ll_information = Utils.castView(view, R.id.ll_information, "field 'll_information'", LinearLayout.class);
    llInformationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_information = Utils.findRequiredViewAsType(source, R.id.lv_information, "field 'lv_information'", RecyclerView.class);
    // ll_book and rl_book both forward to onBtnClick, so the handler sees two different views that
    // belong to the book section.
    view = Utils.findRequiredView(source, R.id.ll_book, "field 'll_book' and method 'onBtnClick'");
    target.ll_book = Utils.castView(view, R.id.ll_book, "field 'll_book'", LinearLayout.class);
    llBookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // rl_book is cast to RelativeLayout, unlike the LinearLayout sections around it. The layout
    // must keep that type under this id, or the cast throws.
    view = Utils.findRequiredView(source, R.id.rl_book, "field 'rl_book' and method 'onBtnClick'");
    target.rl_book = Utils.castView(view, R.id.rl_book, "field 'rl_book'", RelativeLayout.class);
    rlBookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // The book detail views are plain field bindings with no listeners, so unbind only nulls them.
    target.iv_book_img = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'iv_book_img'", ImageView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    target.tv_book_desc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'tv_book_desc'", TextView.class);
    target.tv_book_price = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'tv_book_price'", TextView.class);
    target.lv_book = Utils.findRequiredViewAsType(source, R.id.lv_book, "field 'lv_book'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_listen, "field 'll_listen' and method 'onBtnClick'");
    target.ll_listen = Utils.castView(view, R.id.ll_listen, "field 'll_listen'", LinearLayout.class);
    llListenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_listen = Utils.findRequiredViewAsType(source, R.id.lv_listen, "field 'lv_listen'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_column, "field 'll_column' and method 'onBtnClick'");
    target.ll_column = Utils.castView(view, R.id.ll_column, "field 'll_column'", LinearLayout.class);
    llColumnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_column = Utils.findRequiredViewAsType(source, R.id.lv_column, "field 'lv_column'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'onBtnClick'");
    target.ll_video = Utils.castView(view, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    llVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_video = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lv_video'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call through, because only this method removes the
   * listeners and clears the fragment's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled right after the check, so any second call fails here instead of calling
    // setOnClickListener on views whose fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the fragment release its views once its view hierarchy is
    // gone.
    target.refreshLayout = null;
    target.ll_banner = null;
    target.tv_msg_content = null;
    target.tv_viva = null;
    target.tv_activity = null;
    target.tv_special = null;
    target.tv_points_mall = null;
    target.tv_game = null;
    target.tv_custom_made = null;
    target.tv_pic = null;
    target.tv_coupon = null;
    target.tv_bookshop = null;
    target.ll_live = null;
    target.tv_live_time = null;
    target.lv_live = null;
    target.ll_information = null;
    target.lv_information = null;
    target.ll_book = null;
    target.rl_book = null;
    target.iv_book_img = null;
    target.tv_book_name = null;
    target.tv_book_desc = null;
    target.tv_book_price = null;
    target.lv_book = null;
    target.ll_listen = null;
    target.lv_listen = null;
    target.ll_column = null;
    target.lv_column = null;
    target.ll_video = null;
    target.lv_video = null;

    // Each listener captures the fragment. Detaching it breaks the link from the view back to the
    // fragment, and nulling the field drops this binding's own hold on the view.
    tvVivaClick.setOnClickListener(null);
    tvVivaClick = null;
    tvActivityClick.setOnClickListener(null);
    tvActivityClick = null;
    tvSpecialClick.setOnClickListener(null);
    tvSpecialClick = null;
    tvPointsMallClick.setOnClickListener(null);
    tvPointsMallClick = null;
    tvGameClick.setOnClickListener(null);
    tvGameClick = null;
    tvCustomMadeClick.setOnClickListener(null);
    tvCustomMadeClick = null;
    tvPicClick.setOnClickListener(null);
    tvPicClick = null;
    tvCouponClick.setOnClickListener(null);
    tvCouponClick = null;
    tvBookshopClick.setOnClickListener(null);
    tvBookshopClick = null;
    llInformationClick.setOnClickListener(null);
    llInformationClick = null;
    llBookClick.setOnClickListener(null);
    llBookClick = null;
    rlBookClick.setOnClickListener(null);
    rlBookClick = null;
    llListenClick.setOnClickListener(null);
    llListenClick = null;
    llColumnClick.setOnClickListener(null);
    llColumnClick = null;
    // This is the last of the fifteen listener-carrying views. The whole set must stay in step
    // with the listeners added in the constructor, so any view given a listener there needs a
    // matching removal here.
    llVideoClick.setOnClickListener(null);
    llVideoClick = null;
  }
}
