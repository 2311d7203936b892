/*
 * Binds the coupon list screen's views to fields of the activity and sends clicks on the back
 * button and the right-hand header button to its onBtnClick handler. The one-argument constructor
 * uses the window's decor view as the search root and hands off to the two-argument constructor.
 * That constructor looks up each view by id, casts it, stores it in the target, and keeps the two
 * clickable views so their listeners can be removed later. unbind clears every bound field and
 * detaches both listeners. A second call throws IllegalStateException.
 */
package com.selvobex.aversion3.mine;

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

public class MyCouponListActivity_ViewBinding implements Unbinder {
  private MyCouponListActivity target;

  /**
   * Kept only so unbind can remove the click listener after the target field has been set to null.
   */
  private View publicHeadBackView;

  private View publicRigthTvView;

  @UiThread
  public MyCouponListActivity_ViewBinding(MyCouponListActivity target) {
    // The decor view is the whole window, so the layout must already be set on the activity when
    // this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponListActivity_ViewBinding(final MyCouponListActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message that findRequiredView throws
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap calls onBtnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    // Both header views share the same handler, so onBtnClick has to tell them apart by the id of
    // the view it receives.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponListActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.public_rigthTv = null;
    target.public_rigth_Tv = null;
    target.refreshLayout = null;
    target.lv_content = null;

    // The listeners are removed through the saved views, because the target's fields were nulled
    // just above.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    publicRigthTvView.setOnClickListener(null);
    publicRigthTvView = null;
  }
}
