/*
 * Finds PicListActivity's header, title, refresh layout and grid in its layout, assigns them to
 * the activity's fields, and routes debounced back-button clicks to onBtnClick. The one-argument
 * constructor uses the window's decor view as its root, so it can only find views after the
 * content view has been set. unbind nulls the fields and detaches the click listener, and it
 * throws if it is called a second time.
 */
package com.selvobex.aversion3.gallery;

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

public class PicListActivity_ViewBinding implements Unbinder {
  private PicListActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the activity's
   * field has been nulled.
   */
  private View viewPublicHeadBack;

  @UiThread
  public PicListActivity_ViewBinding(PicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicListActivity_ViewBinding(final PicListActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so the error thrown for a missing
    // view says what needed it.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    viewPublicHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    PicListActivity target = this.target;
    // A second unbind fails fast, because target has already been nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.refreshLayout = null;
    target.lv_content = null;

    viewPublicHeadBack.setOnClickListener(null);
    viewPublicHeadBack = null;
  }
}
