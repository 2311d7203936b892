/*
 * Links the nine view fields of AoderatorSetActivity to views looked up by id, either in a given
 * view tree or in the activity's own window. Unbind sets each of those fields back to null so the
 * activity no longer refers to its views. After the first unbind the target is dropped, and any
 * later call throws instead of clearing twice.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class AoderatorSetActivity_ViewBinding implements Unbinder {
  private AoderatorSetActivity target;

  @UiThread
  public AoderatorSetActivity_ViewBinding(AoderatorSetActivity target) {
    // Looks up views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AoderatorSetActivity_ViewBinding(AoderatorSetActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.aoderator_all_lin = Utils.findRequiredViewAsType(source, R.id.aoderator_all_lin, "field 'aoderator_all_lin'", LinearLayout.class);
    target.aoderator_all_tv = Utils.findRequiredViewAsType(source, R.id.aoderator_all_tv, "field 'aoderator_all_tv'", TextView.class);
    // Fetched as a plain View with no type cast, because the underline field is declared as View.
    target.aoderator_all_view = Utils.findRequiredView(source, R.id.aoderator_all_view, "field 'aoderator_all_view'");
    target.aoderator_stick_lin = Utils.findRequiredViewAsType(source, R.id.aoderator_stick_lin, "field 'aoderator_stick_lin'", LinearLayout.class);
    target.aoderator_stick_tv = Utils.findRequiredViewAsType(source, R.id.aoderator_stick_tv, "field 'aoderator_stick_tv'", TextView.class);
    target.aoderator_stick_view = Utils.findRequiredView(source, R.id.aoderator_stick_view, "field 'aoderator_stick_view'");
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AoderatorSetActivity target = this.target;
    // Guards against a second unbind, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.aoderator_all_lin = null;
    target.aoderator_all_tv = null;
    target.aoderator_all_view = null;
    target.aoderator_stick_lin = null;
    target.aoderator_stick_tv = null;
    target.aoderator_stick_view = null;
    target.view_pager = null;
  }
}
