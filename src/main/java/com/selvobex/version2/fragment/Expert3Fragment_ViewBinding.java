/*
 * Sets Expert3Fragment's recycle_view and root_view from an inflated view and nulls them again on
 * unbind; the fields are usable only between construction and unbind.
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

public class Expert3Fragment_ViewBinding implements Unbinder {
  private Expert3Fragment target;

  @UiThread
  public Expert3Fragment_ViewBinding(Expert3Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or of another type, naming the field in
    // the message.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Expert3Fragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.root_view = null;
  }
}
