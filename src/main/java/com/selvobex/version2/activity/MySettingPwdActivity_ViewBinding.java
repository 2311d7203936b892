/*
 * Generated ButterKnife binder for the password settings screen: it looks up its header, three
 * password fields, submit button, phone row and field and divider, and stores them in the
 * activity's fields. The two-argument constructor does all lookups, and unbind() later nulls the
 * same fields so the activity no longer holds its views.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class MySettingPwdActivity_ViewBinding implements Unbinder {
  private MySettingPwdActivity target;

  @UiThread
  public MySettingPwdActivity_ViewBinding(MySettingPwdActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingPwdActivity_ViewBinding(MySettingPwdActivity target, View source) {
    this.target = target;

    // Each required lookup fails at once with the quoted field name if the id is missing or the
    // view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
    target.my_set_pwd1 = Utils.findRequiredViewAsType(source, R.id.my_set_pwd1, "field 'my_set_pwd1'", EditText.class);
    target.my_set_pwd2 = Utils.findRequiredViewAsType(source, R.id.my_set_pwd2, "field 'my_set_pwd2'", EditText.class);
    target.my_set_pwd3 = Utils.findRequiredViewAsType(source, R.id.my_set_pwd3, "field 'my_set_pwd3'", EditText.class);
    target.my_set_btn = Utils.findRequiredViewAsType(source, R.id.my_set_btn, "field 'my_set_btn'", TextView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingPwdActivity target = this.target;
    // A second unbind() throws here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.my_set_pwd1 = null;
    target.my_set_pwd2 = null;
    target.my_set_pwd3 = null;
    target.my_set_btn = null;
    target.ll_phone = null;
    target.et_phone = null;
    target.line_view = null;
  }
}
