/*
 * Connects BookSearchDayActivity's view fields to its layout and routes back-button clicks to its
 * onBtnClick; unbind undoes both. The one-argument constructor searches the Activity's window
 * decor view, so it must run after the content view has been set.
 */
package com.selvobex.shiyou;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookSearchDayActivity_ViewBinding implements Unbinder {
  private BookSearchDayActivity target;

  /**
   * The back view is kept so unbind can remove its click listener.
   */
  private View bookCourseBackView;

  @UiThread
  public BookSearchDayActivity_ViewBinding(BookSearchDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSearchDayActivity_ViewBinding(final BookSearchDayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.book_course_back, "field 'book_course_back' and method 'onBtnClick'");
    target.book_course_back = Utils.castView(view, R.id.book_course_back, "field 'book_course_back'", LinearLayout.class);
    bookCourseBackView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a quick double tap calls onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.mSearch, "field 'mSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchDayActivity target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.book_course_back = null;
    target.mSearch = null;
    target.refreshLayout = null;
    target.lv_content = null;

    // Removing the listener also drops its reference to the Activity, along with the cleared
    // fields.
    bookCourseBackView.setOnClickListener(null);
    bookCourseBackView = null;
  }
}
