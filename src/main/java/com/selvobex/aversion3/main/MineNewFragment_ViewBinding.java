/*
 * Binds a MineNewFragment to the views of its inflated layout and sends their clicks to one
 * handler. The constructor finds each view by resource id under source and stores it in the
 * matching fragment field. For 33 of those views it also keeps a private View reference and
 * installs a debouncing click listener that passes the clicked View to target.onBtnClick. That one
 * handler therefore has to tell the views apart by itself, for example by id. unbind undoes this:
 * it may run only once after construction, nulls the fragment's 41 view fields, then detaches and
 * drops every installed listener.
 */
package com.selvobex.aversion3.main;

import android.view.View;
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

/**
 * An instance is live while target is non-null; the constructor sets it and unbind clears it, so
 * the field doubles as the "already unbound" marker.
 */
public class MineNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it first and throws if it is already
   * null.
   */
  private MineNewFragment target;

  /**
   * Each of these View fields is the same object as the matching fragment field, kept here as a
   * plain View. unbind needs it because it nulls the fragment fields before it detaches listeners.
   */
  private View rlInfoView;

  private View tvAccountView;

  private View tvSignView;

  private View tvExpertView;

  private View llFollowView;

  private View llFansView;

  private View llCommentView;

  private View llPostView;

  private View tvExperienceView;

  private View tvRankView;

  private View tvIntegralView;

  private View tvActivityView;

  private View tvTeamView;

  private View tvFamilyView;

  private View tvFriendsView;

  private View tvSaveVideoView;

  private View tvSavePostView;

  private View tvSaveColumnView;

  private View tvPostBarView;

  private View tvReadBookView;

  private View tvListenRadioView;

  private View tvLookVideoView;

  private View tvJoinLiveView;

  private View tvServiceView;

  private View tvSettingView;

  private View tvSystemView;

  private View tvClearView;

  private View myExitLoginView;

  private View tvCouponView;

  private View tvGiftView;

  private View tvGameView;

  private View tvLoadView;

  /**
   * Last of the 33 listener-holding references; each has a setOnClickListener in the constructor
   * and a matching setOnClickListener(null) in unbind.
   */
  private View tvCashCouponView;

  /**
   * Lookups run strictly in source order. If any id is missing or has the wrong type, Utils throws
   * with the quoted description. Fields assigned before that point stay set on the fragment, and
   * the caller never receives this object, so unbind cannot be called on it.
   */
  @UiThread
  public MineNewFragment_ViewBinding(final MineNewFragment target, View source) {
    this.target = target;

    // Reused as a scratch slot for each view that needs both a typed fragment field and an untyped
    // listener reference.
    View view;
    // The view is found untyped and cast separately, not with findRequiredViewAsType, because the
    // untyped View is also stored in rlInfoView. The description names both the field and the
    // method, so an error message points at either use.
    view = Utils.findRequiredView(source, R.id.rl_info, "field 'rl_info' and method 'onBtnClick'");
    // castView fails with the "field 'rl_info'" text if the layout's view with this id is not a
    // RelativeLayout.
    target.rl_info = Utils.castView(view, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    rlInfoView = view;
    // The library's DebouncingOnClickListener calls doClick only while its internal enable flag is
    // set. A click that arrives before the flag is re-armed on the main thread is dropped instead
    // of reaching onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked view, here the rl_info layout, so onBtnClick gets the same object the
        // fragment holds in rl_info.
        target.onBtnClick(v);
      }
    });
    // Display-only views are found and typed in one call. They get no listener and no private
    // reference, so unbind only has to null the fragment field.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    // Same one-call lookup for a text field with no click handling; a missing tv_nickName id
    // throws here, before tv_score is looked up.
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // From here every clickable view repeats the same four steps: find, cast into the fragment
    // field, keep the untyped reference, attach a listener that calls onBtnClick.
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'onBtnClick'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onBtnClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expert, "field 'tv_expert' and method 'onBtnClick'");
    target.tv_expert = Utils.castView(view, R.id.tv_expert, "field 'tv_expert'", TextView.class);
    tvExpertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The first of four clickable LinearLayout rows; each is cast to LinearLayout, so changing its
    // layout type means changing the class argument here.
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onBtnClick'");
    target.ll_follow = Utils.castView(view, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The count text beside ll_follow is bound without a listener. tv_fans_num, tv_comment_num and
    // tv_post_num below follow the same row-then-label order.
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'll_fans' and method 'onBtnClick'");
    target.ll_fans = Utils.castView(view, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // Looked up right after its row ll_fans; like the other count labels, only the fragment field
    // references it.
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'onBtnClick'");
    target.ll_comment = Utils.castView(view, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_post, "field 'll_post' and method 'onBtnClick'");
    target.ll_post = Utils.castView(view, R.id.ll_post, "field 'll_post'", LinearLayout.class);
    llPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_post_num = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'tv_post_num'", TextView.class);
    // Plain TextView entries start here; every one shares the onBtnClick handler, so adding a case
    // means editing onBtnClick, not this block.
    view = Utils.findRequiredView(source, R.id.tv_experience, "field 'tv_experience' and method 'onBtnClick'");
    target.tv_experience = Utils.castView(view, R.id.tv_experience, "field 'tv_experience'", TextView.class);
    tvExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tv_rank' and method 'onBtnClick'");
    target.tv_rank = Utils.castView(view, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    tvRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral, "field 'tv_integral' and method 'onBtnClick'");
    target.tv_integral = Utils.castView(view, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    tvIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tv_activity' and method 'onBtnClick'");
    target.tv_activity = Utils.castView(view, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    tvActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_team, "field 'tv_team' and method 'onBtnClick'");
    target.tv_team = Utils.castView(view, R.id.tv_team, "field 'tv_team'", TextView.class);
    tvTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family, "field 'tv_family' and method 'onBtnClick'");
    target.tv_family = Utils.castView(view, R.id.tv_family, "field 'tv_family'", TextView.class);
    tvFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friends, "field 'tv_friends' and method 'onBtnClick'");
    target.tv_friends = Utils.castView(view, R.id.tv_friends, "field 'tv_friends'", TextView.class);
    tvFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The three tv_save_* entries differ only in id and field; each keeps its own reference field
    // so unbind can detach it independently.
    view = Utils.findRequiredView(source, R.id.tv_save_video, "field 'tv_save_video' and method 'onBtnClick'");
    target.tv_save_video = Utils.castView(view, R.id.tv_save_video, "field 'tv_save_video'", TextView.class);
    tvSaveVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_post, "field 'tv_save_post' and method 'onBtnClick'");
    target.tv_save_post = Utils.castView(view, R.id.tv_save_post, "field 'tv_save_post'", TextView.class);
    tvSavePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_column, "field 'tv_save_column' and method 'onBtnClick'");
    target.tv_save_column = Utils.castView(view, R.id.tv_save_column, "field 'tv_save_column'", TextView.class);
    tvSaveColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post_bar, "field 'tv_post_bar' and method 'onBtnClick'");
    target.tv_post_bar = Utils.castView(view, R.id.tv_post_bar, "field 'tv_post_bar'", TextView.class);
    tvPostBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_book, "field 'tv_read_book' and method 'onBtnClick'");
    target.tv_read_book = Utils.castView(view, R.id.tv_read_book, "field 'tv_read_book'", TextView.class);
    tvReadBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_listen_radio, "field 'tv_listen_radio' and method 'onBtnClick'");
    target.tv_listen_radio = Utils.castView(view, R.id.tv_listen_radio, "field 'tv_listen_radio'", TextView.class);
    tvListenRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_video, "field 'tv_look_video' and method 'onBtnClick'");
    target.tv_look_video = Utils.castView(view, R.id.tv_look_video, "field 'tv_look_video'", TextView.class);
    tvLookVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_live, "field 'tv_join_live' and method 'onBtnClick'");
    target.tv_join_live = Utils.castView(view, R.id.tv_join_live, "field 'tv_join_live'", TextView.class);
    tvJoinLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // tv_service, tv_setting and tv_system follow the same pattern; their clicks are only told
    // apart inside onBtnClick.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onBtnClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onBtnClick'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system, "field 'tv_system' and method 'onBtnClick'");
    target.tv_system = Utils.castView(view, R.id.tv_system, "field 'tv_system'", TextView.class);
    tvSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onBtnClick'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // This id uses the my_exit_login name. Its reference field is myExitLoginView, which unbind
    // must detach like the others.
    view = Utils.findRequiredView(source, R.id.my_exit_login, "field 'my_exit_login' and method 'onBtnClick'");
    target.my_exit_login = Utils.castView(view, R.id.my_exit_login, "field 'my_exit_login'", TextView.class);
    myExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The coupon and gift entries are cast to TextView like the other text entries, so the layout
    // must declare them as TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon' and method 'onBtnClick'");
    target.tv_coupon = Utils.castView(view, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift, "field 'tv_gift' and method 'onBtnClick'");
    target.tv_gift = Utils.castView(view, R.id.tv_gift, "field 'tv_gift'", TextView.class);
    tvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // ll_my sits between tv_gift and tv_game in lookup order. It gets no listener, and its
    // position only decides which failure is reported first when several ids are missing.
    target.ll_my = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'll_my'", LinearLayout.class);
    // tv_game, tv_load and tv_cash_coupon complete the listener set. Each needs its reference
    // assigned here or unbind's setOnClickListener(null) call for it would hit null.
    view = Utils.findRequiredView(source, R.id.tv_game, "field 'tv_game' and method 'onBtnClick'");
    target.tv_game = Utils.castView(view, R.id.tv_game, "field 'tv_game'", TextView.class);
    tvGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_load, "field 'tv_load' and method 'onBtnClick'");
    target.tv_load = Utils.castView(view, R.id.tv_load, "field 'tv_load'", TextView.class);
    tvLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // Adding a clickable view means adding a private field, a block like this one, a
    // fragment-field reset in unbind, and a listener detach in unbind.
    view = Utils.findRequiredView(source, R.id.tv_cash_coupon, "field 'tv_cash_coupon' and method 'onBtnClick'");
    target.tv_cash_coupon = Utils.castView(view, R.id.tv_cash_coupon, "field 'tv_cash_coupon'", TextView.class);
    tvCashCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so it can be nulled before the fragment fields are touched.
    MineNewFragment target = this.target;
    // A second call finds null here and throws, so callers must make sure unbind runs once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so if a later step throws, a retry reports "Bindings already
    // cleared." rather than running again.
    this.target = null;

    // All 41 fragment view fields are reset in constructor order. Fragment code that reads one of
    // them afterwards gets null and must check for it.
    target.rl_info = null;
    target.iv_head = null;
    target.tv_nickName = null;
    target.tv_score = null;
    target.tv_account = null;
    target.tv_sign = null;
    target.tv_expert = null;
    target.ll_follow = null;
    target.tv_follow_num = null;
    target.ll_fans = null;
    target.tv_fans_num = null;
    target.ll_comment = null;
    target.tv_comment_num = null;
    target.ll_post = null;
    target.tv_post_num = null;
    target.tv_experience = null;
    target.tv_rank = null;
    target.tv_integral = null;
    target.tv_activity = null;
    target.tv_team = null;
    target.tv_family = null;
    target.tv_friends = null;
    target.tv_save_video = null;
    target.tv_save_post = null;
    target.tv_save_column = null;
    target.tv_post_bar = null;
    target.tv_read_book = null;
    target.tv_listen_radio = null;
    target.tv_look_video = null;
    target.tv_join_live = null;
    target.tv_service = null;
    target.tv_setting = null;
    target.tv_system = null;
    target.tv_clear = null;
    target.my_exit_login = null;
    target.tv_coupon = null;
    target.tv_gift = null;
    // ll_my is reset here although it never had a listener, so it has no detach step below.
    target.ll_my = null;
    target.tv_game = null;
    target.tv_load = null;
    // After this point the fragment holds no view references; the remaining steps work only on
    // this binding's own fields.
    target.tv_cash_coupon = null;

    // Each anonymous listener keeps target reachable. Detaching stops a view that outlives the
    // fragment from holding it or calling onBtnClick after the fields above are null.
    rlInfoView.setOnClickListener(null);
    // The reference is dropped after detaching, so this binding no longer keeps the view alive.
    rlInfoView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    tvExpertView.setOnClickListener(null);
    tvExpertView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llPostView.setOnClickListener(null);
    llPostView = null;
    tvExperienceView.setOnClickListener(null);
    tvExperienceView = null;
    tvRankView.setOnClickListener(null);
    tvRankView = null;
    tvIntegralView.setOnClickListener(null);
    tvIntegralView = null;
    tvActivityView.setOnClickListener(null);
    tvActivityView = null;
    tvTeamView.setOnClickListener(null);
    tvTeamView = null;
    tvFamilyView.setOnClickListener(null);
    tvFamilyView = null;
    tvFriendsView.setOnClickListener(null);
    tvFriendsView = null;
    tvSaveVideoView.setOnClickListener(null);
    tvSaveVideoView = null;
    tvSavePostView.setOnClickListener(null);
    tvSavePostView = null;
    tvSaveColumnView.setOnClickListener(null);
    tvSaveColumnView = null;
    tvPostBarView.setOnClickListener(null);
    tvPostBarView = null;
    tvReadBookView.setOnClickListener(null);
    tvReadBookView = null;
    tvListenRadioView.setOnClickListener(null);
    tvListenRadioView = null;
    tvLookVideoView.setOnClickListener(null);
    tvLookVideoView = null;
    tvJoinLiveView.setOnClickListener(null);
    tvJoinLiveView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvSystemView.setOnClickListener(null);
    tvSystemView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    // The exit-login view is detached through myExitLoginView, because target.my_exit_login was
    // already nulled above.
    myExitLoginView.setOnClickListener(null);
    myExitLoginView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvGiftView.setOnClickListener(null);
    tvGiftView = null;
    tvGameView.setOnClickListener(null);
    tvGameView = null;
    tvLoadView.setOnClickListener(null);
    tvLoadView = null;
    // The last of 33 detach pairs, matching the 33 listeners set in the constructor. Skipping a
    // pair leaves that view's listener attached and still referencing the fragment.
    tvCashCouponView.setOnClickListener(null);
    tvCashCouponView = null;
  }
}
