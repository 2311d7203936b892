/*
 * Connects each annotated view field of the profile activity to its view by id, searching the
 * window's decor view unless another root is given. unbind then clears those fields. Every lookup
 * uses findRequiredViewAsType, so a missing id or a view of another type fails during binding
 * instead of at first use.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendHomepageActivity_ViewBinding implements Unbinder {
  private FriendHomepageActivity target;

  @UiThread
  public FriendHomepageActivity_ViewBinding(FriendHomepageActivity target) {
    // Uses the whole window as the search root, which works only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendHomepageActivity_ViewBinding(FriendHomepageActivity target, View source) {
    this.target = target;

    // The quoted field name is the label used in the error raised when this id is missing or has
    // the wrong type.
    target.homepageBack = Utils.findRequiredViewAsType(source, R.id.homepage_back, "field 'homepageBack'", ImageView.class);
    target.homepageTitle = Utils.findRequiredViewAsType(source, R.id.homepage_title, "field 'homepageTitle'", TextView.class);
    target.homepageMore = Utils.findRequiredViewAsType(source, R.id.homepage_more, "field 'homepageMore'", ImageView.class);
    target.homepageIcon = Utils.findRequiredViewAsType(source, R.id.homepage_icon, "field 'homepageIcon'", CircleImageView.class);
    target.homepageUserSex = Utils.findRequiredViewAsType(source, R.id.homepage_user_sex, "field 'homepageUserSex'", ImageView.class);
    target.homepageUserFlag = Utils.findRequiredViewAsType(source, R.id.homepage_user_flag, "field 'homepageUserFlag'", TextView.class);
    target.homepageSendMsg = Utils.findRequiredViewAsType(source, R.id.homepage_send_msg, "field 'homepageSendMsg'", TextView.class);
    target.homepageDelUser = Utils.findRequiredViewAsType(source, R.id.homepage_del_user, "field 'homepageDelUser'", TextView.class);
    target.homepageIndicator = Utils.findRequiredViewAsType(source, R.id.homepage_indicator, "field 'homepageIndicator'", MagicIndicator.class);
    target.homepageViewPager = Utils.findRequiredViewAsType(source, R.id.homepage_view_pager, "field 'homepageViewPager'", ViewPager.class);
  }

  /**
   * Clears the target first, so a second call finds null and throws; then sets every bound field
   * to null so the views are no longer held.
   */
  @Override
  @CallSuper
  public void unbind() {
    FriendHomepageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homepageBack = null;
    target.homepageTitle = null;
    target.homepageMore = null;
    target.homepageIcon = null;
    target.homepageUserSex = null;
    target.homepageUserFlag = null;
    target.homepageSendMsg = null;
    target.homepageDelUser = null;
    target.homepageIndicator = null;
    target.homepageViewPager = null;
  }
}
