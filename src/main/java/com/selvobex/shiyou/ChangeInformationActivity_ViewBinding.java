/*
 * Connects ChangeInformationActivity's annotated fields and click methods to its layout views, and
 * can disconnect them again. The constructor looks up each required view by id, stores it in the
 * activity's field, and attaches a DebouncingOnClickListener that calls the matching method.
 * Clickable views are also kept in this object's own fields, so unbind can remove their listeners
 * after it clears the activity's fields.
 */
package com.selvobex.shiyou;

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

public class ChangeInformationActivity_ViewBinding implements Unbinder {
  private ChangeInformationActivity target;

  private View viewMyUserLogo;
  private View viewBirthDayLayout;
  private View viewSingleChoice;
  private View viewChangeName;
  private View viewSubmit;

  @UiThread
  public ChangeInformationActivity_ViewBinding(ChangeInformationActivity target) {
    // Uses the window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeInformationActivity_ViewBinding(final ChangeInformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so every
    // listed view must exist.
    view = Utils.findRequiredView(source, R.id.my_user_logo, "field 'myUserLogo' and method 'showAdavanterChoose'");
    target.myUserLogo = Utils.castView(view, R.id.my_user_logo, "field 'myUserLogo'", ImageView.class);
    viewMyUserLogo = view;
    // The debouncing listener drops quick repeat taps, so a double tap opens the avatar dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAdavanterChoose();
      }
    });
    target.publicHeadBack = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'publicHeadBack'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.userSex, "field 'userSex'", TextView.class);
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
    // singleChoice, changgeName and submit get click methods only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.singleChoice, "method 'showSingleChoice'");
    viewSingleChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleChoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.changgeName, "method 'changgeName'");
    viewChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changgeName();
      }
    });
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myUserLogo = null;
    target.publicHeadBack = null;
    target.userName = null;
    target.userSex = null;
    target.birthDay = null;
    target.birthDayLayout = null;

    // The listeners are removed so these views stop calling into the activity.
    viewMyUserLogo.setOnClickListener(null);
    viewMyUserLogo = null;
    viewBirthDayLayout.setOnClickListener(null);
    viewBirthDayLayout = null;
    viewSingleChoice.setOnClickListener(null);
    viewSingleChoice = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
