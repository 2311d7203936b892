/*
 * Binds the joined-activities screen's back button, title, refresh layout and list to fields of
 * the activity. A click on the back button calls the activity's no-argument onBtnClick. The
 * one-argument constructor searches from the window's decor view, and the two-argument constructor
 * resolves each view by id and casts it into the target. unbind clears all four fields and removes
 * the back button's listener, and throws IllegalStateException if it is called twice.
 */
package com.selvobex.aversion3.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMoveActivity_ViewBinding implements Unbinder {
  private MyMoveActivity target;

  /**
   * Kept so unbind can remove the back button's listener after the target field is cleared.
   */
  private View publicHeadBackView;

  @UiThread
  public MyMoveActivity_ViewBinding(MyMoveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoveActivity_ViewBinding(final MyMoveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view argument, because the back button is its only caller.
        target.onBtnClick();
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoveActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;

    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
  }
}
