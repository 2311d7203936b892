/*
 * Binds the four @BindView fields of ListenBookActivity to their views and clears them again on
 * unbind. Each field is looked up by id under a root view and cast to its declared type, failing
 * with a message naming the field if the view is missing or of another type.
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

public class ListenBookActivity_ViewBinding implements Unbinder {
  private ListenBookActivity target;

  @UiThread
  public ListenBookActivity_ViewBinding(ListenBookActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenBookActivity_ViewBinding(ListenBookActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.listen_book_list = Utils.findRequiredViewAsType(source, R.id.listen_book_list, "field 'listen_book_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenBookActivity target = this.target;
    // unbind can run once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.listen_book_list = null;
    target.refreshLayout = null;
  }
}
