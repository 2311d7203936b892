/*
 * Looks up VideoDetailsActivity's views in a given root, writes them into its fields and routes
 * clicks on eight of them to target.onBtnClick. The constructor must run after the layout exists,
 * because every lookup is required and throws when an id is missing. unbind() undoes this exactly
 * once: it clears the fields, then detaches the listener of each stored click view.
 */
package com.selvobex.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.shiyou.R;
import com.selvobex.view.CircleImageView;

/**
 * View binding for VideoDetailsActivity; it holds the click views so unbind can detach their listeners.
 */
public class VideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null and uses that to detect a second call.
   */
  private VideoDetailsActivity target;

  /**
   * Each click view is kept only so unbind() can remove its listener, which holds a reference to
   * the activity.
   */
  private View publicHeadBackClickView;
  private View tvDescTipClickView;
  private View tvListClickView;
  private View tvSaveClickView;
  private View publicRigthBtnClickView;
  private View ivHeadClickView;
  private View tvNameClickView;
  private View btnExchangeClickView;

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    // The activity is stored first so unbind() can later reach the same fields.
    this.target = target;

    // Reused for every clickable lookup: each call assigns the found view to it inside the
    // argument list, and the next line keeps that same view as the click view.
    View view;
    // findRequiredView throws IllegalStateException with the given description when the id is
    // absent, and castView throws when the view is not a LinearLayout.
    target.iv_back = Utils.castView(view = Utils.findRequiredView(source, R.id.public_head_back, "field 'iv_back' and method 'onBtnClick'"), R.id.public_head_back, "field 'iv_back'", LinearLayout.class);
    publicHeadBackClickView = view;
    // The debouncing listener drops a tap that arrives before its posted re-enable has run, so a
    // fast double tap calls onBtnClick once. All eight views call the same onBtnClick and pass the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // Views without a click binding are found and cast in one step.
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.public_rigthBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.public_rigthBtn, "field 'public_rigthBtn' and method 'onBtnClick'"), R.id.public_rigthBtn, "field 'public_rigthBtn'", LinearLayout.class);
    publicRigthBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.public_rigth_Btn = Utils.findRequiredViewAsType(source, R.id.public_rigth_Btn, "field 'public_rigth_Btn'", ImageView.class);
    // btn_exchange must be a Button and iv_head below must be a CircleImageView; a layout with
    // another view class under these ids fails here.
    target.btn_exchange = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btn_exchange' and method 'onBtnClick'"), R.id.btn_exchange, "field 'btn_exchange'", Button.class);
    btnExchangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.iv_head = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onBtnClick'"), R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    ivHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tv_name = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onBtnClick'"), R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tv_save = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onBtnClick'"), R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tv_list = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_list, "field 'tv_list' and method 'onBtnClick'"), R.id.tv_list, "field 'tv_list'", TextView.class);
    tvListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.tv_desc_tip = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_desc_tip, "field 'tv_desc_tip' and method 'onBtnClick'"), R.id.tv_desc_tip, "field 'tv_desc_tip'", TextView.class);
    tvDescTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    // line_list and line_desc are taken as plain Views, so any view class fits them.
    target.line_list = Utils.findRequiredView(source, R.id.line_list, "field 'line_list'");
    target.line_desc = Utils.findRequiredView(source, R.id.line_desc, "field 'line_desc'");
    target.ll_author = Utils.findRequiredViewAsType(source, R.id.ll_author, "field 'll_author'", LinearLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", ScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_save_num = Utils.findRequiredViewAsType(source, R.id.tv_save_num, "field 'tv_save_num'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // rl_exchange is the last lookup. A throw from any earlier lookup leaves the later fields
    // unset and the later click views unstored.
    target.rl_exchange = Utils.findRequiredViewAsType(source, R.id.rl_exchange, "field 'rl_exchange'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailsActivity target = this.target;
    // A second unbind() fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a repeated call.
    this.target = null;

    // Dropping these references lets the views be collected while the activity object lives on.
    target.iv_back = null;
    target.public_head_title = null;
    target.public_rigthBtn = null;
    target.public_rigth_Btn = null;
    target.btn_exchange = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_save = null;
    target.tv_list = null;
    target.tv_desc_tip = null;
    target.line_list = null;
    target.line_desc = null;
    target.ll_author = null;
    target.lv_content = null;
    target.sv_root = null;
    target.refreshLayout = null;
    target.iv_bg = null;
    target.tv_title = null;
    target.tv_save_num = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.rl_exchange = null;

    // Each listener is removed and its click view nulled right after, so no view keeps a listener
    // that reaches back to the activity.
    publicHeadBackClickView.setOnClickListener(null);
    publicHeadBackClickView = null;
    tvDescTipClickView.setOnClickListener(null);
    tvDescTipClickView = null;
    tvListClickView.setOnClickListener(null);
    tvListClickView = null;
    tvSaveClickView.setOnClickListener(null);
    tvSaveClickView = null;
    publicRigthBtnClickView.setOnClickListener(null);
    publicRigthBtnClickView = null;
    ivHeadClickView.setOnClickListener(null);
    ivHeadClickView = null;
    tvNameClickView.setOnClickListener(null);
    tvNameClickView = null;
    btnExchangeClickView.setOnClickListener(null);
    btnExchangeClickView = null;
  }
}
