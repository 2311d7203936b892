/*
 * Connects QuestionnaireListActivity's annotated fields to the views of its layout and routes
 * clicks on the back area and the submit button to onBtnClick. The one-argument constructor
 * searches the activity's decor view; the two-argument one fills every field from the given root
 * view. unbind reverses this: it nulls the fields, detaches both click listeners and forgets the
 * activity, so a second call throws.
 */
package com.selvobex.community.activity;

import android.view.View;
import android.widget.Button;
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

public class QuestionnaireListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private QuestionnaireListActivity target;

  /**
   * The two clickable views are kept so unbind can remove the listeners it set.
   */
  private View publicHeadBackView;

  private View btnSubmitView;

  @UiThread
  public QuestionnaireListActivity_ViewBinding(QuestionnaireListActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireListActivity_ViewBinding(final QuestionnaireListActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method when the layout lacks this id, instead
    // of leaving the field null.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap reaches onBtnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onBtnClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireListActivity target = this.target;
    // Binding can be undone only once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.tv_title = null;
    target.refreshLayout = null;
    target.rl_list = null;
    target.btn_submit = null;

    // Removing the listeners drops the views' references to the activity held through the click
    // callbacks.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
