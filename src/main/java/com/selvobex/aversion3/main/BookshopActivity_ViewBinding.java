/*
 * Binds the back button, title and WebView to their fields by id, and routes back-button clicks to
 * onBtnClick; unbind clears the fields and removes that listener.
 */
package com.selvobex.aversion3.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class BookshopActivity_ViewBinding implements Unbinder {
  private BookshopActivity target;

  private View publicHeadBackView;

  @UiThread
  public BookshopActivity_ViewBinding(BookshopActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookshopActivity_ViewBinding(final BookshopActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    // Kept so that unbind can detach the click listener after the field is cleared.
    publicHeadBackView = view;
    // The debouncing listener drops clicks that come too close together, so a quick double tap
    // calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.wb_view = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'wb_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookshopActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.wb_view = null;

    // The listener is removed through the saved view, since the target's field is already null at
    // this point.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
  }
}
