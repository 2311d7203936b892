/*
 * Links the @BindView fields of CommAdListActivity to views found under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as the root.
 * Each lookup requires a view with that id and of that type, and the quoted field name identifies
 * the failing field.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.shiyou.R;

public class CommAdListActivity_ViewBinding implements Unbinder {
  private CommAdListActivity target;

  @UiThread
  public CommAdListActivity_ViewBinding(CommAdListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommAdListActivity_ViewBinding(CommAdListActivity target, View source) {
    this.target = target;

    target.visitorListView = Utils.findRequiredViewAsType(source, R.id.visitor_list_view, "field 'visitorListView'", RecyclerView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.visitorRefresh = Utils.findRequiredViewAsType(source, R.id.visitor_refresh, "field 'visitorRefresh'", SwipeToLoadLayout.class);
    target.publicHeadBack = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'publicHeadBack'", LinearLayout.class);
    target.publicHeadTitle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'publicHeadTitle'", TextView.class);
  }

  /**
   * The target is set to null before the fields are cleared, so a second call finds it null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommAdListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorListView = null;
    target.swipeTarget = null;
    target.visitorRefresh = null;
    target.publicHeadBack = null;
    target.publicHeadTitle = null;
  }
}
