/*
 * Binds four views of a CommShowActivity to its fields by looking each one up by id under a source
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as that source, so it has to run after the content view is set.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvobex.shiyou.R;

public class CommShowActivity_ViewBinding implements Unbinder {
  private CommShowActivity target;

  @UiThread
  public CommShowActivity_ViewBinding(CommShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommShowActivity_ViewBinding(CommShowActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, an exception is
    // thrown that names the field given in the string.
    target.visitorListView = Utils.findRequiredViewAsType(source, R.id.visitor_list_view, "field 'visitorListView'", RecyclerView.class);
    target.visitorRefresh = Utils.findRequiredViewAsType(source, R.id.visitor_refresh, "field 'visitorRefresh'", SwipeToLoadLayout.class);
    target.publicHeadBack = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'publicHeadBack'", LinearLayout.class);
    target.publicHeadTitle = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'publicHeadTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommShowActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visitorListView = null;
    target.visitorRefresh = null;
    target.publicHeadBack = null;
    target.publicHeadTitle = null;
  }
}
