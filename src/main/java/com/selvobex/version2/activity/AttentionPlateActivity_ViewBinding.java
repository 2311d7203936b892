/*
 * Binds four views from an AttentionPlateActivity's layout into that activity's fields, then sets
 * those fields back to null on unbind. Each view must exist with the expected type, and unbind may
 * be called only once per binding.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionPlateActivity_ViewBinding implements Unbinder {
  private AttentionPlateActivity target;

  @UiThread
  public AttentionPlateActivity_ViewBinding(AttentionPlateActivity target) {
    // The window's decor view holds the whole layout, so views anywhere in the content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionPlateActivity_ViewBinding(AttentionPlateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another class, and the
    // quoted field name is used in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.attention_plate_list = Utils.findRequiredViewAsType(source, R.id.attention_plate_list, "field 'attention_plate_list'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionPlateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second unbind hits the check above
    // and throws.
    this.target = null;

    target.back = null;
    target.title = null;
    target.attention_plate_list = null;
    target.refreshLayout = null;
  }
}
