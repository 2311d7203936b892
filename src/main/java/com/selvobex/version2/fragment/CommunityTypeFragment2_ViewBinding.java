/*
 * Binds the iv_operation view of CommunityTypeFragment2 to its onBtnClick method, and releases
 * that binding in unbind.
 */
package com.selvobex.version2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class CommunityTypeFragment2_ViewBinding implements Unbinder {
  private CommunityTypeFragment2 target;

  private View ivOperationView;

  @UiThread
  public CommunityTypeFragment2_ViewBinding(final CommunityTypeFragment2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_operation, "method 'onBtnClick'");
    ivOperationView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivOperationView.setOnClickListener(null);
    ivOperationView = null;
  }
}
