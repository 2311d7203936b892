/*
 * Binds the list and refresh views of CommLiveReviewFragment's layout to its fields and clears
 * them on unbind. The constructor fails if either id is missing from source.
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

public class CommLiveReviewFragment_ViewBinding implements Unbinder {
  private CommLiveReviewFragment target;

  @UiThread
  public CommLiveReviewFragment_ViewBinding(CommLiveReviewFragment target, View source) {
    this.target = target;

    target.visitorListView = Utils.findRequiredViewAsType(source, R.id.visitor_list_view, "field 'visitorListView'", RecyclerView.class);
    target.visitorRefresh = Utils.findRequiredViewAsType(source, R.id.visitor_refresh, "field 'visitorRefresh'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommLiveReviewFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call. After unbind the
    // fragment's view fields are null, so no code may touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorListView = null;
    target.visitorRefresh = null;
  }
}
