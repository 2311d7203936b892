/*
 * Binds the activity's mRoot field to the required root_view LinearLayout found in the given
 * source view, and unbind clears that field again so the activity no longer holds the view.
 */
package com.selvobex.shiyou;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindLiveOrderActivity_ViewBinding implements Unbinder {
  private FindLiveOrderActivity target;

  @UiThread
  public FindLiveOrderActivity_ViewBinding(FindLiveOrderActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLiveOrderActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
  }
}
