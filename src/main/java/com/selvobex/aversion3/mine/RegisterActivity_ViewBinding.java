/*
 * Binds the views of a RegisterActivity's layout into the activity's fields and sends clicks on
 * five of them to its onBtnClick method. The constructor looks up each required view by id and
 * casts it to the field's type. For each clickable view it also installs a debouncing listener and
 * keeps the view in a private field. unbind may run at most once after construction; it clears the
 * activity's fields, then detaches the five listeners through those kept views.
 */
package com.selvobex.aversion3.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the same holds for
   * the four view fields below.
   */
  private View viewPublicHeadBack;

  private View viewTvGetCode;

  private View viewToText;

  private View viewRegisterBtn;

  private View viewTvLogin;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this constructor runs, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException carrying this description when the id is not
    // found under source, so every view bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    viewPublicHeadBack = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the pending one has been
    // dispatched, and passes the rest to onBtnClick with the clicked view, which tells the five
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onBtnClick'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'et_confirm_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.to_text, "field 'to_text' and method 'onBtnClick'");
    target.to_text = Utils.castView(view, R.id.to_text, "field 'to_text'", LinearLayout.class);
    viewToText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'register_btn' and method 'onBtnClick'");
    target.register_btn = Utils.castView(view, R.id.register_btn, "field 'register_btn'", TextView.class);
    viewRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onBtnClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target and sets it to null before clearing anything, so a repeated call throws at once
    // instead of touching fields that are already cleared.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_get_code = null;
    target.et_pwd = null;
    target.et_confirm_pwd = null;
    target.to_text = null;
    target.check_box = null;
    target.register_btn = null;
    target.tv_login = null;

    // Removing the listeners drops the anonymous listener objects, which hold the activity through
    // the captured target parameter.
    viewPublicHeadBack.setOnClickListener(null);
    viewPublicHeadBack = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewToText.setOnClickListener(null);
    viewToText = null;
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
