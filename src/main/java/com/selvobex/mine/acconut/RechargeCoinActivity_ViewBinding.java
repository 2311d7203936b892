/*
 * Connects RechargeCoinActivity to its layout. It looks up four views by id, stores them in the
 * activity's fields, and routes clicks on the back header and the recharge button to onBtnClick
 * through debouncing listeners. unbind reverses all of this and may run only once.
 */
package com.selvobex.mine.acconut;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class RechargeCoinActivity_ViewBinding implements Unbinder {
  private RechargeCoinActivity target;

  private View viewSource;

  private View viewSource1;

  @UiThread
  public RechargeCoinActivity_ViewBinding(RechargeCoinActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCoinActivity_ViewBinding(final RechargeCoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using the description string in the error, so
    // a layout missing this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    // Kept so unbind can detach the listener later.
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.gv_recharge = Utils.findRequiredViewAsType(source, R.id.gv_recharge, "field 'gv_recharge'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onBtnClick'");
    target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    viewSource1 = view;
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
    RechargeCoinActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.gv_recharge = null;
    target.btn_recharge = null;

    // Detaching the listeners drops the references to target held by the anonymous click classes.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
