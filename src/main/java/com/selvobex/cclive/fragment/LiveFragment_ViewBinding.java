/*
 * Binds a live-login fragment to its inflated layout by looking up its button and root
 * LinearLayout in the source view and storing them in the fragment's fields. unbind nulls both
 * fields so the fragment stops holding the views.
 */
package com.selvobex.cclive.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing from source or the view has another type, so the
    // layout must contain both views.
    target.btnLoginLive = Utils.findRequiredViewAsType(source, R.id.hahahahah, "field 'btnLoginLive'", Button.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_login_live_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoginLive = null;
    target.mRoot = null;
  }
}
