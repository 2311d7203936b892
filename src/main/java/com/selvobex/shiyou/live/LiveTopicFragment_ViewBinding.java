/*
 * Binds the fragment's refresh layout and list to its two fields from the fragment's root view,
 * and nulls them again on unbind. The constructor has to run first. unbind works once, and a
 * second call throws because the stored target is already null.
 */
package com.selvobex.shiyou.live;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * @BindView适配器
 */
public class LiveTopicFragment_ViewBinding implements Unbinder {
  private LiveTopicFragment target;

  @UiThread
  public LiveTopicFragment_ViewBinding(LiveTopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class; the
    // quoted text names the field in that failure.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recycle_view = null;
  }
}
