/*
 * Binds the Butter Knife header fields of Contents. A constructor looks up each @BindView id in a
 * view tree and assigns the view to the matching field, and unbind sets those fields back to null.
 */
package com.selvobex.version2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.version2.view.RoundImageView;

public class Contents_ViewBinding implements Unbinder {
  private Contents target;

  @UiThread
  public Contents_ViewBinding(Contents target) {
    // With no source view given, binds against the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Contents_ViewBinding(Contents target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, naming the
    // field in its message.
    target.logo_pic_iv = Utils.findRequiredViewAsType(source, R.id.logo_pic_iv, "field 'logo_pic_iv'", ImageView.class);
    target.sqsx_tv = Utils.findRequiredViewAsType(source, R.id.sqsx_tv, "field 'sqsx_tv'", TextView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Contents target = this.target;
    // unbind works once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo_pic_iv = null;
    target.sqsx_tv = null;
    target.search_tv = null;
    target.iv_head = null;
    target.tv_title = null;
    target.tv_num = null;
    target.tv_follow = null;
  }
}
