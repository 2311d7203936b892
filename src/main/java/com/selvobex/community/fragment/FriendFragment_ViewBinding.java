/*
 * Binds FriendFragment's list and refresh-layout fields to the views with matching ids inside the
 * given root view, and sets them back to null on unbind. A missing id or a view of another type
 * makes the constructor fail.
 */
package com.selvobex.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.shiyou.R;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  @UiThread
  public FriendFragment_ViewBinding(FriendFragment target, View source) {
    this.target = target;

    target.friedListView = Utils.findRequiredViewAsType(source, R.id.fried_list_view, "field 'friedListView'", RecyclerView.class);
    target.friedRefresh = Utils.findRequiredViewAsType(source, R.id.fried_refresh, "field 'friedRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the null check above and throw.
    this.target = null;

    target.friedListView = null;
    target.friedRefresh = null;
  }
}
