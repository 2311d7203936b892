/*
 * Binds six views of the book search screen from a root view into the activity's fields, and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the activity's layout must already be set when it runs. Each lookup throws, naming the
 * field in its message, if the id is missing or the view has a different type, so one bad layout
 * fails the whole binding.
 */
package com.selvobex.shiyou.book;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class MyBookSearchActivity_ViewBinding implements Unbinder {
  private MyBookSearchActivity target;

  @UiThread
  public MyBookSearchActivity_ViewBinding(MyBookSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBookSearchActivity_ViewBinding(MyBookSearchActivity target, View source) {
    this.target = target;

    target.ll_kecheng = Utils.findRequiredViewAsType(source, R.id.ll_kecheng, "field 'll_kecheng'", LinearLayout.class);
    target.kecheng_recycler = Utils.findRequiredViewAsType(source, R.id.kecheng_recycler, "field 'kecheng_recycler'", RecyclerView.class);
    target.kecheng_genduo_rl = Utils.findRequiredViewAsType(source, R.id.kecheng_genduo_rl, "field 'kecheng_genduo_rl'", RelativeLayout.class);
    target.ll_expert = Utils.findRequiredViewAsType(source, R.id.ll_expert, "field 'll_expert'", LinearLayout.class);
    target.lv_expert = Utils.findRequiredViewAsType(source, R.id.lv_expert, "field 'lv_expert'", RecyclerView.class);
    target.rl_expert = Utils.findRequiredViewAsType(source, R.id.rl_expert, "field 'rl_expert'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind may run only once: target is cleared before the fields, so a second call finds null
    // and throws, and afterwards the binding holds no reference to the activity.
    MyBookSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_kecheng = null;
    target.kecheng_recycler = null;
    target.kecheng_genduo_rl = null;
    target.ll_expert = null;
    target.lv_expert = null;
    target.rl_expert = null;
  }
}
