/*
 * Connects PostBarActivity's four view fields to views looked up by id in a source view, and
 * clears them on unbind. The one-argument constructor uses the activity window's decor view as the
 * source. unbind works only once: it nulls the stored target, so a second call throws
 * IllegalStateException.
 */
package com.selvobex.aversion3.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostBarActivity_ViewBinding implements Unbinder {
  private PostBarActivity target;

  @UiThread
  public PostBarActivity_ViewBinding(PostBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostBarActivity_ViewBinding(PostBarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;
  }
}
