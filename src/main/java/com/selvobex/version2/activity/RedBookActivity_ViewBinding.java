/*
 * Looks up the four views of RedBookActivity by id in a given root view, stores them in its
 * fields, and clears them again on unbind. Utils.findRequiredViewAsType fails if a view is missing
 * or has the wrong type, and names the field in its message.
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

public class RedBookActivity_ViewBinding implements Unbinder {
  private RedBookActivity target;

  @UiThread
  public RedBookActivity_ViewBinding(RedBookActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBookActivity_ViewBinding(RedBookActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.red_book_list = Utils.findRequiredViewAsType(source, R.id.red_book_list, "field 'red_book_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBookActivity target = this.target;
    // A second unbind throws, because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.red_book_list = null;
    target.refreshLayout = null;
  }
}
