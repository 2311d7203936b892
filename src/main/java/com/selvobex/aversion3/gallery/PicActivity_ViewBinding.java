/*
 * Connects PicActivity's four annotated fields to views in the layout and routes clicks on the
 * back and download views to onBtnClick. The one-argument constructor searches the window decor
 * view. The two-argument constructor finds each required view by id, casts it and attaches
 * debouncing listeners. unbind clears the fields and detaches both listeners, and may run only
 * once.
 */
package com.selvobex.aversion3.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class PicActivity_ViewBinding implements Unbinder {
  private PicActivity target;

  private View viewIvBack;

  private View viewIvDownload;

  @UiThread
  public PicActivity_ViewBinding(PicActivity target) {
    // The activity's layout must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicActivity_ViewBinding(final PicActivity target, View source) {
    this.target = target;

    View view;
    // Back and download share onBtnClick, which receives the clicked view so its id switch can
    // tell the two apart.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept so unbind can remove this listener after the field is nulled.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'onBtnClick'");
    target.iv_download = Utils.castView(view, R.id.iv_download, "field 'iv_download'", ImageView.class);
    // Kept for the same reason as viewIvBack: unbind needs it to detach the download listener.
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.iv_download = null;
    target.iv_pic = null;

    // Removing both listeners stops the views from holding references back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
  }
}
