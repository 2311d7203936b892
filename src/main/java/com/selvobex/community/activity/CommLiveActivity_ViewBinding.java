/*
 * Connects CommLiveActivity to its header views. The constructor looks up the back layout and the
 * title text in the source view and stores them in the activity's fields. Back clicks go to
 * onViewClicked through a debouncing listener. unbind reverses this by nulling the fields and the
 * listener; because target doubles as a flag, a second unbind throws IllegalStateException.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class CommLiveActivity_ViewBinding implements Unbinder {
  private CommLiveActivity target;

  private View publicHeadBackView;

  @UiThread
  public CommLiveActivity_ViewBinding(CommLiveActivity target) {
    // Without an explicit source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommLiveActivity_ViewBinding(final CommLiveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'publicHeadBack' and method 'onViewClicked'");
    target.publicHeadBack = Utils.castView(view, R.id.public_head_back, "field 'publicHeadBack'", LinearLayout.class);
    // Kept so unbind can remove the click listener later.
    publicHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.publicHeadTitle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'publicHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicHeadBack = null;
    target.publicHeadTitle = null;

    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
  }
}
