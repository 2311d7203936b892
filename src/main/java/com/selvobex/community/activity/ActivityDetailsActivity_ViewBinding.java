/*
 * Binds the views of ActivityDetailsActivity's layout to the activity's fields and sends clicks on
 * nine of them to its onBtnClick. The constructor looks up each id under the source view, checks
 * its type and stores it on the target. Views that get a listener are also kept in private fields
 * so that unbind can detach them. unbind clears every target field, then removes the listeners,
 * and it may run only once.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvobex.shiyou.R;
import com.selvobex.view.CircleImageView;

public class ActivityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ActivityDetailsActivity target;

  /**
   * Each private View field holds a view that was given a click listener; it is kept only so
   * unbind can remove that listener again.
   */
  private View publicHeadBackView;

  private View publicRigthTvView;

  private View tvDescView;

  private View tvRankView;

  private View tvJoinView;

  private View btnJoinView;

  private View btnSearchView;

  private View ivCancelView;

  private View rlTip2View;

  @UiThread
  public ActivityDetailsActivity_ViewBinding(ActivityDetailsActivity target) {
    // Searches under the window's decor view, so every id must exist in the activity's content;
    // the two-argument form binds under any other root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailsActivity_ViewBinding(final ActivityDetailsActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is found untyped, cast
    // into the field, then kept for unbind.
    View view;
    // findRequiredView throws if the id is missing under source, and the text names the field and
    // the method for that error.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    // castView throws if the view is not a LinearLayout or a subclass of it.
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables, so a quick
    // double tap reaches onBtnClick once. All nine clickable views share this handler and pass in
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'btn_join' and method 'onBtnClick'");
    target.btn_join = Utils.castView(view, R.id.btn_join, "field 'btn_join'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // The order of lookups does not change behaviour; it only decides which missing id is reported
    // first.
    target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.public_rigthTv, "field 'public_rigthTv' and method 'onBtnClick'");
    target.public_rigthTv = Utils.castView(view, R.id.public_rigthTv, "field 'public_rigthTv'", LinearLayout.class);
    publicRigthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // public_rigth_Tv is a TextView with its own id, separate from the clickable public_rigthTv
    // container bound just above.
    target.public_rigth_Tv = Utils.findRequiredViewAsType(source, R.id.public_rigth_Tv, "field 'public_rigth_Tv'", TextView.class);
    // tv_desc, tv_rank and tv_join are TextViews that also act as buttons through the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'onBtnClick'");
    target.tv_desc = Utils.castView(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tv_rank' and method 'onBtnClick'");
    target.tv_rank = Utils.castView(view, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    tvRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "field 'tv_join' and method 'onBtnClick'");
    target.tv_join = Utils.castView(view, R.id.tv_join, "field 'tv_join'", TextView.class);
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // From here on most lookups are plain. Any missing id or wrong type throws and fails the whole
    // binding.
    target.tv_join_num = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tv_join_num'", TextView.class);
    target.tv_look_num = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
    target.tv_send_num = Utils.findRequiredViewAsType(source, R.id.tv_send_num, "field 'tv_send_num'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // ll_desc is bound as a LinearLayout, while ll_rank and ll_entry below are RelativeLayouts
    // despite the shared prefix; the cast checks follow the declared classes, not the names.
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", LinearLayout.class);
    // The WebView is only bound here; nothing in this class loads content into it.
    target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    target.ll_rank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'll_rank'", RelativeLayout.class);
    target.ll_entry = Utils.findRequiredViewAsType(source, R.id.ll_entry, "field 'll_entry'", RelativeLayout.class);
    // Both RecyclerViews are bound without adapters or layout managers, which are left to the
    // activity.
    target.recycle_entry = Utils.findRequiredViewAsType(source, R.id.recycle_entry, "field 'recycle_entry'", RecyclerView.class);
    target.recycle_rank = Utils.findRequiredViewAsType(source, R.id.recycle_rank, "field 'recycle_rank'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_second = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'll_second'", LinearLayout.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_entry_empty = Utils.findRequiredViewAsType(source, R.id.tv_entry_empty, "field 'tv_entry_empty'", TextView.class);
    target.tv_entry_tip = Utils.findRequiredViewAsType(source, R.id.tv_entry_tip, "field 'tv_entry_tip'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // CircleImageView is the app's own view class, so the layout must declare it, or a subclass,
    // for the cast check to pass.
    target.iv_head_1 = Utils.findRequiredViewAsType(source, R.id.iv_head_1, "field 'iv_head_1'", CircleImageView.class);
    target.iv_head_2 = Utils.findRequiredViewAsType(source, R.id.iv_head_2, "field 'iv_head_2'", CircleImageView.class);
    target.iv_head_3 = Utils.findRequiredViewAsType(source, R.id.iv_head_3, "field 'iv_head_3'", CircleImageView.class);
    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tv_name_3'", TextView.class);
    target.tv_one_num = Utils.findRequiredViewAsType(source, R.id.tv_one_num, "field 'tv_one_num'", TextView.class);
    target.tv_second_num = Utils.findRequiredViewAsType(source, R.id.tv_second_num, "field 'tv_second_num'", TextView.class);
    target.tv_three_num = Utils.findRequiredViewAsType(source, R.id.tv_three_num, "field 'tv_three_num'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // btn_search takes clicks, while the et_search field just above is only bound.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onBtnClick'");
    target.btn_search = Utils.castView(view, R.id.btn_search, "field 'btn_search'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.tv_num_tip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'tv_num_tip'", TextView.class);
    // iv_cancel takes clicks; iv_cancel_2 below does not, and in that group the click is bound on
    // rl_tip_2 instead.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onBtnClick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.iv_cancel_2 = Utils.findRequiredViewAsType(source, R.id.iv_cancel_2, "field 'iv_cancel_2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_tip_2, "field 'rl_tip_2' and method 'onBtnClick'");
    target.rl_tip_2 = Utils.castView(view, R.id.rl_tip_2, "field 'rl_tip_2'", RelativeLayout.class);
    rlTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // Last lookup. If every id resolves, all of the target's bound fields are non-null once the
    // constructor returns.
    target.tv_num_tip_2 = Utils.findRequiredViewAsType(source, R.id.tv_num_tip_2, "field 'tv_num_tip_2'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.target is nulled.
    ActivityDetailsActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any later unbind fail at the check above.
    this.target = null;

    // Drops the activity's references to its views so the views are not kept alive through the
    // activity after unbind.
    target.public_head_back = null;
    target.public_head_title = null;
    target.btn_join = null;
    target.sv_root = null;
    target.public_rigthTv = null;
    target.public_rigth_Tv = null;
    target.tv_desc = null;
    target.tv_rank = null;
    target.tv_join = null;
    target.tv_join_num = null;
    target.tv_look_num = null;
    target.tv_send_num = null;
    target.tv_title = null;
    target.ll_desc = null;
    target.wb_content = null;
    target.ll_rank = null;
    target.ll_entry = null;
    target.recycle_entry = null;
    target.recycle_rank = null;
    target.refreshLayout = null;
    target.ll_top = null;
    target.ll_one = null;
    target.ll_second = null;
    target.ll_three = null;
    target.tv_empty = null;
    target.tv_entry_empty = null;
    target.tv_entry_tip = null;
    target.iv_img = null;
    target.iv_head_1 = null;
    target.iv_head_2 = null;
    target.iv_head_3 = null;
    target.tv_name_1 = null;
    target.tv_name_2 = null;
    target.tv_name_3 = null;
    target.tv_one_num = null;
    target.tv_second_num = null;
    target.tv_three_num = null;
    target.et_search = null;
    target.btn_search = null;
    target.rl_tip = null;
    target.tv_num_tip = null;
    target.iv_cancel = null;
    target.iv_cancel_2 = null;
    target.rl_tip_2 = null;
    target.tv_num_tip_2 = null;

    // Each anonymous listener captured target, so removing them stops the views from keeping the
    // activity reachable. The order of these pairs is free, since each touches only its own view.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    publicRigthTvView.setOnClickListener(null);
    publicRigthTvView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    tvRankView.setOnClickListener(null);
    tvRankView = null;
    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    rlTip2View.setOnClickListener(null);
    rlTip2View = null;
  }
}
