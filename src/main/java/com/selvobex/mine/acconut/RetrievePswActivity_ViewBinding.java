/*
 * Connects RetrievePswActivity to its layout. It looks up six views by id and stores them in the
 * activity's fields. Clicks on the back header, the get-code text and the submit button all go to
 * the single onBtnClick through debouncing listeners. unbind clears the fields and listeners and
 * may run only once.
 */
package com.selvobex.mine.acconut;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class RetrievePswActivity_ViewBinding implements Unbinder {
  private RetrievePswActivity target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  @UiThread
  public RetrievePswActivity_ViewBinding(RetrievePswActivity target) {
    // The decor view is the search root, so ids anywhere in the window's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePswActivity_ViewBinding(final RetrievePswActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time when the layout lacks this id; the description string is used in that
    // error.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    // Kept so unbind can remove this listener.
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // A TextView gets a click listener too, and onBtnClick tells the three sources apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tv_get' and method 'onBtnClick'");
    target.tv_get = Utils.castView(view, R.id.tv_get, "field 'tv_get'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    // The phone text, title and code field are only assigned; they get no listeners.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onBtnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSource2 = view;
    // The debouncing listener drops clicks that follow in quick succession, so one tap does not
    // start two submissions.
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
    RetrievePswActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.tv_phone = null;
    target.tv_get = null;
    target.et_code = null;
    target.btn_submit = null;

    // Removing all three listeners releases the references to target held by the anonymous click
    // classes.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
