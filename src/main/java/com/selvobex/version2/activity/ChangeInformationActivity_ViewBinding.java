/*
 * Connects ChangeInformationActivity's view fields to the views in a given root, by resource id.
 * Some views also get click listeners that call the activity's handler methods. The views that
 * receive listeners are kept in this object's fields so unbind can detach them later. unbind
 * clears the target's fields and those listeners, and may run only once per binding.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class ChangeInformationActivity_ViewBinding implements Unbinder {
  private ChangeInformationActivity target;

  private View viewMyUserLogo;
  private View viewUserName;
  private View viewUserSex;
  private View viewBirthDayLayout;
  private View viewSubmit;

  @UiThread
  public ChangeInformationActivity_ViewBinding(ChangeInformationActivity target) {
    // With only the activity given, its window's decor view is the root that ids are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeInformationActivity_ViewBinding(final ChangeInformationActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception Butter Knife throws when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.my_user_logo, "field 'myUserLogo' and method 'showAdavanterChoose'");
    target.myUserLogo = Utils.castView(view, R.id.my_user_logo, "field 'myUserLogo'", ImageView.class);
    viewMyUserLogo = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAdavanterChoose();
      }
    });
    // Views that need no click handler are looked up and cast in one call and are not remembered
    // here.
    target.my_user_bg = Utils.findRequiredViewAsType(source, R.id.my_user_bg, "field 'my_user_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'changgeName'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changgeName();
      }
    });
    view = Utils.findRequiredView(source, R.id.userSex, "field 'userSex' and method 'showSingleChoice'");
    target.userSex = Utils.castView(view, R.id.userSex, "field 'userSex'", TextView.class);
    viewUserSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleChoice();
      }
    });
    // birthDay only displays the date; the click that changes it is wired on birthDay_layout.
    target.birthDay = Utils.findRequiredViewAsType(source, R.id.birthDay, "field 'birthDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.birthDay_layout, "field 'birthDayLayout' and method 'onViewClicked'");
    target.birthDayLayout = Utils.castView(view, R.id.birthDay_layout, "field 'birthDayLayout'", RelativeLayout.class);
    viewBirthDayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.publicHeadBack = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'publicHeadBack'", LinearLayout.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    // The submit view fills no field on the activity; it is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submitInfo'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeInformationActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myUserLogo = null;
    target.my_user_bg = null;
    target.userName = null;
    target.userSex = null;
    target.birthDay = null;
    target.birthDayLayout = null;
    target.publicHeadBack = null;
    target.iv_code = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous click handlers.
    viewMyUserLogo.setOnClickListener(null);
    viewMyUserLogo = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewUserSex.setOnClickListener(null);
    viewUserSex = null;
    viewBirthDayLayout.setOnClickListener(null);
    viewBirthDayLayout = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
