/*
 * Connects FriendsFragment's @BindView fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which throws when a
 * view is missing or has the wrong type; the quoted field text is used in that error. unbind sets
 * every bound field back to null and forgets the target. It can run only once, because a second
 * call finds target already null and throws IllegalStateException.
 */
package com.selvobex.version2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the same fragment's fields. It is null after unbind.
   */
  private FriendsFragment target;

  @UiThread
  public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
    this.target = target;

    // Each lookup searches the inflated source view by id, so the layout returned by
    // initContentView must contain every one of these ids.
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.search_iv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'search_iv'", ImageView.class);
    target.add_hy_iv = Utils.findRequiredViewAsType(source, R.id.add_hy_iv, "field 'add_hy_iv'", ImageView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.no_login = Utils.findRequiredViewAsType(source, R.id.no_login, "field 'no_login'", LinearLayout.class);
    target.go_login = Utils.findRequiredViewAsType(source, R.id.go_login, "field 'go_login'", TextView.class);
    target.my_class_n = Utils.findRequiredViewAsType(source, R.id.my_class_n, "field 'my_class_n'", LinearLayout.class);
    target.my_class_y = Utils.findRequiredViewAsType(source, R.id.my_class_y, "field 'my_class_y'", LinearLayout.class);
    target.my_home_n = Utils.findRequiredViewAsType(source, R.id.my_home_n, "field 'my_home_n'", LinearLayout.class);
    target.my_home_y = Utils.findRequiredViewAsType(source, R.id.my_home_y, "field 'my_home_y'", LinearLayout.class);
    target.is_show_class = Utils.findRequiredViewAsType(source, R.id.is_show_class, "field 'is_show_class'", LinearLayout.class);
    target.my_class_img = Utils.findRequiredViewAsType(source, R.id.my_class_img, "field 'my_class_img'", ImageView.class);
    target.my_class_name = Utils.findRequiredViewAsType(source, R.id.my_class_name, "field 'my_class_name'", TextView.class);
    target.my_home_img = Utils.findRequiredViewAsType(source, R.id.my_home_img, "field 'my_home_img'", ImageView.class);
    target.my_home_name = Utils.findRequiredViewAsType(source, R.id.my_home_name, "field 'my_home_name'", TextView.class);
    target.home_img = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'home_img'", ImageView.class);
    target.home_name = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'home_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsFragment target = this.target;
    // This guard makes a repeated unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping references to a view hierarchy it no
    // longer shows.
    target.title = null;
    target.search_iv = null;
    target.add_hy_iv = null;
    target.recycle_view = null;
    target.refreshLayout = null;
    target.no_login = null;
    target.go_login = null;
    target.my_class_n = null;
    target.my_class_y = null;
    target.my_home_n = null;
    target.my_home_y = null;
    target.is_show_class = null;
    target.my_class_img = null;
    target.my_class_name = null;
    target.my_home_img = null;
    target.my_home_name = null;
    target.home_img = null;
    target.home_name = null;
  }
}
