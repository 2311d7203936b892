/*
 * Connects MyVoteActivity's annotated view fields to the views with the matching ids, and routes
 * header back-button clicks to onBtnClick; unbind undoes both. The views must already be in the
 * layout, so binding happens after the content view is set.
 */
package com.selvobex.community.activity;

import android.view.View;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyVoteActivity_ViewBinding implements Unbinder {
  private MyVoteActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View publicHeadBackView;

  @UiThread
  public MyVoteActivity_ViewBinding(MyVoteActivity target) {
    // With no root view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVoteActivity_ViewBinding(final MyVoteActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap calls finish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.tv_num_tip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'tv_num_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVoteActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;
    target.rl_tip = null;
    target.tv_num_tip = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
  }
}
