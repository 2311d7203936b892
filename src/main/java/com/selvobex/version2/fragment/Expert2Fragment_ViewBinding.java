/*
 * Binds Expert2Fragment's recycle_view and root_view from the inflated view by id when
 * constructed, and clears both fields on unbind. Both views must exist in the layout with the
 * declared types, or binding fails.
 */
package com.selvobex.version2.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class Expert2Fragment_ViewBinding implements Unbinder {
  private Expert2Fragment target;

  @UiThread
  public Expert2Fragment_ViewBinding(Expert2Fragment target, View source) {
    this.target = target;

    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Expert2Fragment target = this.target;
    // A second unbind throws, because the target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.root_view = null;
  }
}
