/*
 * Connects BookActivity's view fields to views looked up under a source view, and routes clicks on
 * the back button and the top image to OnBtnClick. The one-argument constructor uses the activity
 * window's decor view as the source, so the layout must already be set. unbind clears the fields
 * and click listeners and can run only once per binding.
 */
package com.selvobex.aversion3.book;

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

public class BookActivity_ViewBinding implements Unbinder {
  private BookActivity target;

  /**
   * Kept so unbind can detach the click listeners it set.
   */
  private View publicHeadBackView;
  private View publicTopImgView;

  @UiThread
  public BookActivity_ViewBinding(BookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookActivity_ViewBinding(final BookActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description if the id is missing from the source
    // layout.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'OnBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    publicHeadBackView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending, so
    // a double tap does not call finish or open search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_top_img, "field 'public_top_img' and method 'OnBtnClick'");
    target.public_top_img = Utils.castView(view, R.id.public_top_img, "field 'public_top_img'", ImageView.class);
    publicTopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_tag_1 = Utils.findRequiredViewAsType(source, R.id.ll_tag_1, "field 'll_tag_1'", TagFlowLayout.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", RecyclerView.class);
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.public_top_img = null;
    target.refreshLayout = null;
    target.ll_tag_1 = null;
    target.lv_tag = null;
    target.lv_content = null;

    publicHeadBackView.setOnClickListener(null);
    publicHeadBackView = null;
    publicTopImgView.setOnClickListener(null);
    publicTopImgView = null;
  }
}
