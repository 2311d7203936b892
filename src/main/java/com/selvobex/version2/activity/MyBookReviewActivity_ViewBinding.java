/*
 * Fills MyBookReviewActivity's four annotated view fields by looking up each id in a root view and
 * casting it to the field's type, and clears those fields again on unbind. The one-argument
 * constructor uses the activity window's decor view as that root.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBookReviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, so a second unbind throws instead of clearing
   * the fields twice.
   */
  private MyBookReviewActivity target;

  @UiThread
  public MyBookReviewActivity_ViewBinding(MyBookReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookReviewActivity_ViewBinding(MyBookReviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view is of another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.my_book_review_list = Utils.findRequiredViewAsType(source, R.id.my_book_review_list, "field 'my_book_review_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.back = null;
    target.title = null;
    target.my_book_review_list = null;
    target.refreshLayout = null;
  }
}
