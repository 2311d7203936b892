/*
 * Finds CloudChartActivity's header, title, WebView and floating button in its layout and assigns
 * them to the activity's fields; unbind sets them back to null. No listeners are attached here,
 * because the activity sets its own in addListener. Each lookup throws if the id is missing or the
 * view has a different type, and a second unbind throws IllegalStateException.
 */
package com.selvobex.aversion3.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.DragFloatActionButton;

public class CloudChartActivity_ViewBinding implements Unbinder {
  private CloudChartActivity target;

  @UiThread
  public CloudChartActivity_ViewBinding(CloudChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudChartActivity_ViewBinding(CloudChartActivity target, View source) {
    this.target = target;

    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.wb_content = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wb_content'", WebView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", DragFloatActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.wb_content = null;
    target.ll_back = null;
  }
}
