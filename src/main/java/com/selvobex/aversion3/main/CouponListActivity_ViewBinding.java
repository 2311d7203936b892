/*
 * Connects CouponListActivity's annotated fields to views in its layout and sends clicks on four
 * of them to onBtnClick. The constructor finds each required view by id and casts it to the
 * field's type. For the clickable views it also keeps a reference so unbind can remove the
 * listener. unbind clears every field and listener and may run only once per instance.
 */
package com.selvobex.aversion3.main;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  private View publicHeadBackView;

  private View publicRigthTvView;

  private View tvMyView;

  private View tvBookshopView;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, using the quoted description
    // in the message.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // The debouncing listener ignores taps repeated in quick succession before passing the view to
    // onBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_rigthTv, "field 'public_rigthTv' and method 'onBtnClick'");
    target.public_rigthTv = Utils.castView(view, R.id.public_rigthTv, "field 'public_rigthTv'", LinearLayout.class);
    publicRigthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_rigth_Tv = Utils.findRequiredViewAsType(source, R.id.public_rigth_Tv, "field 'public_rigth_Tv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my, "field 'tv_my' and method 'onBtnClick'");
    target.tv_my = Utils.castView(view, R.id.tv_my, "field 'tv_my'", TextView.class);
    tvMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bookshop, "field 'tv_bookshop' and method 'onBtnClick'");
    target.tv_bookshop = Utils.castView(view, R.id.tv_bookshop, "field 'tv_bookshop'", TextView.class);
    tvBookshopView = view;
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
    CouponListActivity target = this.target;
    // Because target is cleared right after this check, a second call to unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.public_rigthTv = null;
    target.public_rigth_Tv = null;
    target.refreshLayout = null;
    target.lv_content = null;
    target.ll_bottom = null;
    target.tv_my = null;
    target.tv_bookshop = null;

    // Removing the listeners means the views no longer hold the activity through the click
    // callbacks.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    publicRigthTvView.setOnClickListener(null);
    publicRigthTvView = null;
    tvMyView.setOnClickListener(null);
    tvMyView = null;
    tvBookshopView.setOnClickListener(null);
    tvBookshopView = null;
  }
}
