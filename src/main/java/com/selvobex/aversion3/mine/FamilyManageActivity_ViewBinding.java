/*
 * Connects FamilyManageActivity's @BindView fields to views in a layout. The constructor looks up
 * each view id under a root view and assigns it to the matching package-private field, and unbind
 * releases them. Utils.findRequiredViewAsType fails with an exception when an id is absent or its
 * view has another type, so every listed id must exist in the inflated layout before binding.
 */
package com.selvobex.aversion3.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class FamilyManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks this binding as released.
   */
  private FamilyManageActivity target;

  @UiThread
  public FamilyManageActivity_ViewBinding(FamilyManageActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyManageActivity_ViewBinding(FamilyManageActivity target, View source) {
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", Button.class);
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.group_t = Utils.findRequiredViewAsType(source, R.id.group_t, "field 'group_t'", TextView.class);
    // group_l is bound as a plain View, so no type check is made for it.
    target.group_l = Utils.findRequiredView(source, R.id.group_l, "field 'group_l'");
    target.group_ll = Utils.findRequiredViewAsType(source, R.id.group_ll, "field 'group_ll'", LinearLayout.class);
    target.group_headman_img = Utils.findRequiredViewAsType(source, R.id.group_headman_img, "field 'group_headman_img'", ImageView.class);
    target.group_headman_name = Utils.findRequiredViewAsType(source, R.id.group_headman_name, "field 'group_headman_name'", TextView.class);
    target.group_attention = Utils.findRequiredViewAsType(source, R.id.group_attention, "field 'group_attention'", TextView.class);
    target.group_add = Utils.findRequiredViewAsType(source, R.id.group_add, "field 'group_add'", TextView.class);
    target.group_open = Utils.findRequiredViewAsType(source, R.id.group_open, "field 'group_open'", LinearLayout.class);
    target.group_send = Utils.findRequiredViewAsType(source, R.id.group_send, "field 'group_send'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.lv_freeze = Utils.findRequiredViewAsType(source, R.id.lv_freeze, "field 'lv_freeze'", RecyclerView.class);
    target.tv_freeze = Utils.findRequiredViewAsType(source, R.id.tv_freeze, "field 'tv_freeze'", TextView.class);
    target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a partial failure counts as unbound.
    this.target = null;

    target.rl_root = null;
    target.public_head_back = null;
    target.public_head_title = null;
    target.group_t = null;
    target.group_l = null;
    target.group_ll = null;
    target.group_headman_img = null;
    target.group_headman_name = null;
    target.group_attention = null;
    target.group_add = null;
    target.group_open = null;
    target.group_send = null;
    target.recycle_view = null;
    target.lv_freeze = null;
    target.tv_freeze = null;
    target.tv_no = null;
  }
}
