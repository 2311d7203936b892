/*
 * Fills AudioActivity's annotated view fields from its layout and sends clicks on the back and
 * search views to OnBtnClick. unbind undoes this: it nulls the fields and removes both click
 * listeners. A second unbind call throws.
 */
package com.selvobex.aversion3.audio;

import android.view.View;
import android.widget.ImageView;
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class AudioActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private AudioActivity target;

  /**
   * Kept, together with publicTopImgView, only so that unbind can remove their click listeners.
   */
  private View publicHeadBackView;

  private View publicTopImgView;

  @UiThread
  public AudioActivity_ViewBinding(AudioActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception raised when the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'OnBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach OnBtnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_top_img, "field 'public_top_img' and method 'OnBtnClick'");
    target.public_top_img = Utils.castView(view, R.id.public_top_img, "field 'public_top_img'", ImageView.class);
    publicTopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_tag_1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'll_tag_1'", TagFlowLayout.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", RecyclerView.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioActivity target = this.target;
    // Guards against a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.public_top_img = null;
    target.refreshLayout = null;
    target.ll_tag_1 = null;
    target.lv_tag = null;
    target.lv_content = null;

    // The listeners capture target. Removing them stops the views from keeping a reference to the
    // activity.
    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    publicTopImgView.setOnClickListener(null);
    publicTopImgView = null;
  }
}
