/*
 * Binds a GroupManageActivity's views into its fields and later releases them. The constructor
 * finds each id under the source view and stores it, cast to the declared type, in the matching
 * target field. unbind drops the target and nulls every field, so it can succeed only once per
 * binding object.
 */
package com.selvobex.version2.activity;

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

public class GroupManageActivity_ViewBinding implements Unbinder {
  /**
   * The target is set from construction until unbind. A null value here is how a repeated unbind
   * is detected.
   */
  private GroupManageActivity target;

  /**
   * Searches from the activity window's decor view. The content view must already be set, or every
   * required lookup below fails.
   */
  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
    // Each findRequiredViewAsType throws if its id is missing under source or the view is not of
    // the given class. The exception message names the field, and one bad id stops the whole
    // binding.
    this.target = target;

    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    // In this layout public_head_back must be a Button. GroupDetailsActivity reads the same id
    // into a LinearLayout, so the expected type depends on the layout that is inflated.
    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", Button.class);
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.group_img = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'group_img'", ImageView.class);
    target.group_name = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'group_name'", TextView.class);
    target.group_headman_name = Utils.findRequiredViewAsType(source, R.id.group_headman_name, "field 'group_headman_name'", TextView.class);
    target.group_headman_img = Utils.findRequiredViewAsType(source, R.id.group_headman_img, "field 'group_headman_img'", ImageView.class);
    target.group_attention = Utils.findRequiredViewAsType(source, R.id.group_attention, "field 'group_attention'", TextView.class);
    target.group_headman = Utils.findRequiredViewAsType(source, R.id.group_headman, "field 'group_headman'", TextView.class);
    target.group_ll = Utils.findRequiredViewAsType(source, R.id.group_ll, "field 'group_ll'", LinearLayout.class);
    target.group_open = Utils.findRequiredViewAsType(source, R.id.group_open, "field 'group_open'", LinearLayout.class);
    target.group_send = Utils.findRequiredViewAsType(source, R.id.group_send, "field 'group_send'", TextView.class);
    target.group_add = Utils.findRequiredViewAsType(source, R.id.group_add, "field 'group_add'", TextView.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.group_manage = Utils.findRequiredViewAsType(source, R.id.group_manage, "field 'group_manage'", TextView.class);
    target.group_delete = Utils.findRequiredViewAsType(source, R.id.group_delete, "field 'group_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field. The nulling below still reaches
    // the activity, while a second call sees null and throws.
    GroupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code that runs later must not use them.
    target.rl_root = null;
    target.public_head_back = null;
    target.public_head_title = null;
    target.group_img = null;
    target.group_name = null;
    target.group_headman_name = null;
    target.group_headman_img = null;
    target.group_attention = null;
    target.group_headman = null;
    target.group_ll = null;
    target.group_open = null;
    target.group_send = null;
    target.group_add = null;
    target.recycle_view = null;
    target.group_manage = null;
    target.group_delete = null;
  }
}
