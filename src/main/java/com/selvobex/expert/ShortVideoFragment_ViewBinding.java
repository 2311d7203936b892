/*
 * Fills the fragment's recycle_view and root_view from the inflated view by id, and nulls both
 * fields again on unbind.
 */
package com.selvobex.expert;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  @UiThread
  public ShortVideoFragment_ViewBinding(ShortVideoFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type, naming the field in the message.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortVideoFragment target = this.target;
    // unbind may run only once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.root_view = null;
  }
}
