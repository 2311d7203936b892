/*
 * Binds the choose-taste screen's views into its activity's fields using ButterKnife lookups: two
 * text views that both send debounced clicks to onBtnClick, and a TagFlowLayout. The constructor
 * finds each required view by id in the source tree and casts it. It keeps the two clickable views
 * so that unbind can detach their listeners later. unbind clears the activity fields and the
 * listeners, and a second call throws.
 */
package com.selvobex.shiyou;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

public class ChooseTasteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ChooseTasteActivity target;

  private View tvJumpView;
  private View tvGoMainView;

  @UiThread
  public ChooseTasteActivity_ViewBinding(ChooseTasteActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTasteActivity_ViewBinding(final ChooseTasteActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onBtnClick'");
    target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    tvJumpView = view;
    // The debouncing listener collapses rapid repeated taps into a single onBtnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_main, "field 'tv_go_main' and method 'onBtnClick'");
    target.tv_go_main = Utils.castView(view, R.id.tv_go_main, "field 'tv_go_main'", TextView.class);
    tvGoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.fl_book = Utils.findRequiredViewAsType(source, R.id.fl_book, "field 'fl_book'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTasteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jump = null;
    target.tv_go_main = null;
    target.fl_book = null;

    tvJumpView.setOnClickListener(null);
    tvJumpView = null;
    tvGoMainView.setOnClickListener(null);
    tvGoMainView = null;
  }
}
