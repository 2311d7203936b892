/*
 * Wires EditVideoActivity's annotated fields and click handler. The constructor finds each view
 * under the given root, casts it to the field's type and stores it on the activity. It then
 * attaches debounced listeners that forward clicks on the back header and send views to
 * onBtnClick. unbind reverses this once, clearing fields and listeners.
 */
package com.selvobex.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class EditVideoActivity_ViewBinding implements Unbinder {
  private EditVideoActivity target;

  private View publicHeadBackView;

  private View tvSendView;

  @UiThread
  public EditVideoActivity_ViewBinding(EditVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoActivity_ViewBinding(final EditVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // Debouncing drops rapid repeat clicks, which would otherwise start two notify-URL requests or
    // open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onBtnClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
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
    EditVideoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.et_content = null;
    target.tv_send = null;

    // Removing the listeners stops the views from keeping references that call back into the
    // cleared target.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
