/*
 * Connects BookListActivity's bound fields to views found by id under a source view, and sends the
 * back view's clicks to onBtnClick through a debouncing listener. The one-argument constructor
 * uses the activity window's decor view as the source. unbind nulls those fields and removes the
 * click listener, and works only once.
 */
package com.selvobex.aversion3.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookListActivity_ViewBinding implements Unbinder {
  private BookListActivity target;

  private View publicHeadBackView;

  @UiThread
  public BookListActivity_ViewBinding(BookListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookListActivity_ViewBinding(final BookListActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both for the field and for the click listener. It is kept in
    // publicHeadBackView so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick();
      }
    });
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookListActivity target = this.target;
    // target doubles as the bound flag; it is cleared first, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;

    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
  }
}
