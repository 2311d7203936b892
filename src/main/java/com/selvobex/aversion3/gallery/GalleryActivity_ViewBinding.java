/*
 * Connects GalleryActivity's annotated fields and its back-button handler to views in the layout.
 * The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor finds each required view by id, casts it to the field's type and attaches a
 * debouncing click listener that calls onBtnClick. unbind reverses all of this and may run only
 * once.
 */
package com.selvobex.aversion3.gallery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvobex.shiyou.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View viewPublicHeadBack;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // The layout must already be set on the activity; otherwise the required lookups find nothing
    // and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    // Kept so unbind can detach the click listener after the target's field has been nulled.
    viewPublicHeadBack = view;
    // The debouncing listener ignores repeat clicks that arrive before the next frame, so one tap
    // finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.ll_tab = null;
    target.vp_content = null;

    // Detaching the listener stops the view from holding a reference back to the activity.
    viewPublicHeadBack.setOnClickListener(null);
    viewPublicHeadBack = null;
  }
}
