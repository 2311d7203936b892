/*
 * Binds the fragment's two view fields from its root view: the constructor looks up each required
 * view by id and type, and unbind clears both fields. unbind may run only once.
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

public class Expert4Fragment_ViewBinding implements Unbinder {
  private Expert4Fragment target;

  @UiThread
  public Expert4Fragment_ViewBinding(Expert4Fragment target, View source) {
    this.target = target;

    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Expert4Fragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_view = null;
    target.mRoot = null;
  }
}
