/*
 * Finds the four CommFriendActivity views marked with BindView by id and assigns them to the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor looks
 * them up in the activity window's decor view. Each lookup throws if the view is missing or of the
 * wrong type, and unbind can run only once.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CommFriendActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private CommFriendActivity target;

  @UiThread
  public CommFriendActivity_ViewBinding(CommFriendActivity target) {
    // The lookup source is the window's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommFriendActivity_ViewBinding(CommFriendActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is absent or the
    // view's class does not match.
    target.commFriedBack = Utils.findRequiredViewAsType(source, R.id.comm_fried_back, "field 'commFriedBack'", LinearLayout.class);
    target.commFriendIndicator = Utils.findRequiredViewAsType(source, R.id.comm_friend_indicator, "field 'commFriendIndicator'", MagicIndicator.class);
    target.commFriendViewPager = Utils.findRequiredViewAsType(source, R.id.comm_friend_view_pager, "field 'commFriendViewPager'", ViewPager.class);
    target.commSearchFriend = Utils.findRequiredViewAsType(source, R.id.comm_search_friend, "field 'commSearchFriend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommFriendActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.commFriedBack = null;
    target.commFriendIndicator = null;
    target.commFriendViewPager = null;
    target.commSearchFriend = null;
  }
}
