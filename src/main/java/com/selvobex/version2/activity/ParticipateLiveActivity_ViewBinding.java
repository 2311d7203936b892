/*
 * Generated ButterKnife binder that finds the participated-lives screen's back button, title, list
 * and refresh layout in the window and stores them in the activity's fields. unbind() clears them
 * again and may be called only once.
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

public class ParticipateLiveActivity_ViewBinding implements Unbinder {
  private ParticipateLiveActivity target;

  @UiThread
  public ParticipateLiveActivity_ViewBinding(ParticipateLiveActivity target) {
    // The decor view is the search root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticipateLiveActivity_ViewBinding(ParticipateLiveActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.participate_live_list = Utils.findRequiredViewAsType(source, R.id.participate_live_list, "field 'participate_live_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipateLiveActivity target = this.target;
    // Throws on a second call, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.participate_live_list = null;
    target.refreshLayout = null;
  }
}
