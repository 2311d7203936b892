/*
 * Binds the family screen's views to fields of the activity and sends clicks on three views to its
 * onBtnClick handler: the back button, the no-family card and the existing-family card. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * looks up each view by id and casts it into the target, keeping each clickable view so its
 * listener can be detached later. unbind nulls every bound field, removes the three listeners, and
 * throws IllegalStateException if it is called again.
 */
package com.selvobex.aversion3.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.CircleImageView;

public class MyFamilyActivity_ViewBinding implements Unbinder {
  private MyFamilyActivity target;

  /**
   * The three saved views let unbind remove listeners after the matching target fields are
   * cleared.
   */
  private View publicHeadBackView;

  private View myHomeNView;

  private View myHomeYView;

  @UiThread
  public MyFamilyActivity_ViewBinding(MyFamilyActivity target) {
    // The activity's layout must already be set, because lookups start from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFamilyActivity_ViewBinding(final MyFamilyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // All three listeners call the same handler, which branches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    // A missing id makes findRequiredView throw, with this description in the message.
    view = Utils.findRequiredView(source, R.id.my_home_n, "field 'my_home_n' and method 'onBtnClick'");
    target.my_home_n = Utils.castView(view, R.id.my_home_n, "field 'my_home_n'", LinearLayout.class);
    myHomeNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_home_y, "field 'my_home_y' and method 'onBtnClick'");
    target.my_home_y = Utils.castView(view, R.id.my_home_y, "field 'my_home_y'", LinearLayout.class);
    myHomeYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.my_home_img = Utils.findRequiredViewAsType(source, R.id.my_home_img, "field 'my_home_img'", CircleImageView.class);
    target.my_home_name = Utils.findRequiredViewAsType(source, R.id.my_home_name, "field 'my_home_name'", TextView.class);
    target.home_name = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'home_name'", TextView.class);
    target.home_img = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'home_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFamilyActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.my_home_n = null;
    target.my_home_y = null;
    target.my_home_img = null;
    target.my_home_name = null;
    target.home_name = null;
    target.home_img = null;

    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    // The listeners are cleared through the saved views, since the target fields no longer point
    // at them.
    myHomeNView.setOnClickListener(null);
    myHomeNView = null;
    myHomeYView.setOnClickListener(null);
    myHomeYView = null;
  }
}
