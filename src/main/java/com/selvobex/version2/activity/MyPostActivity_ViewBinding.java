/*
 * Binds the four views that MyPostActivity marks with @BindView, looking each one up by id and
 * failing if it is missing or of the wrong type. unbind nulls the fields again and may be called
 * only once.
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

public class MyPostActivity_ViewBinding implements Unbinder {
  private MyPostActivity target;

  @UiThread
  public MyPostActivity_ViewBinding(MyPostActivity target) {
    // The one-argument form searches the whole activity window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPostActivity_ViewBinding(MyPostActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.my_post_list = Utils.findRequiredViewAsType(source, R.id.my_post_list, "field 'my_post_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPostActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.my_post_list = null;
    target.refreshLayout = null;
  }
}
