/*
 * Binds the fragment's two RecyclerViews from the inflated view by id, and on unbind sets them
 * back to null.
 */
package com.selvobex.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class CommFriendTwoFragment_ViewBinding implements Unbinder {
  private CommFriendTwoFragment target;

  @UiThread
  public CommFriendTwoFragment_ViewBinding(CommFriendTwoFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type. The quoted field name goes into that
    // error message.
    target.groupOfmine = Utils.findRequiredViewAsType(source, R.id.group_of_mine, "field 'groupOfmine'", RecyclerView.class);
    target.moreGroup = Utils.findRequiredViewAsType(source, R.id.moreGruop, "field 'moreGroup'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommFriendTwoFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupOfmine = null;
    target.moreGroup = null;
  }
}
