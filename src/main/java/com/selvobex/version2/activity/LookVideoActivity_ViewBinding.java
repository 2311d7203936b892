/*
 * Connects LookVideoActivity's four view fields to views in its layout by id, and clears them
 * again on unbind. Construction looks up each view as required and checks its type. unbind nulls
 * the fields and may be called only once.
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

public class LookVideoActivity_ViewBinding implements Unbinder {
  private LookVideoActivity target;

  @UiThread
  public LookVideoActivity_ViewBinding(LookVideoActivity target) {
    // With only the activity given, the lookup starts from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookVideoActivity_ViewBinding(LookVideoActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error message when the view is missing or has the wrong
    // type.
    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.look_video_list = Utils.findRequiredViewAsType(source, R.id.look_video_list, "field 'look_video_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookVideoActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.look_video_list = null;
    target.refreshLayout = null;
  }
}
