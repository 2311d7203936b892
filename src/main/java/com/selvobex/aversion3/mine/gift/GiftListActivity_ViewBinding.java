/*
 * Binds the views of a GiftListActivity's layout into its fields and sends clicks on five of them
 * to the activity's onBtnClick: the back header, the top image and the three tab headers. Each
 * view is looked up by id from a root view and cast to the field's type. The clickable views are
 * also stored here so that unbind can detach their listeners. unbind clears the activity's
 * fourteen bound fields and the five listeners, and may be called only once per instance.
 */
package com.selvobex.aversion3.mine.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class GiftListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private GiftListActivity target;

  /**
   * This and the next four fields exist only so unbind can remove the listeners; they match one to
   * one the ids in the activity's OnClick annotation.
   */
  private View viewPublicHeadBack;

  private View viewPublicTopImg;

  private View viewLlBook;

  private View viewLlListen;

  private View viewLlVideo;

  @UiThread
  public GiftListActivity_ViewBinding(GiftListActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftListActivity_ViewBinding(final GiftListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw IllegalStateException with this description, so
    // every view bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
    target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    viewPublicHeadBack = view;
    // The debounced listener ignores repeat clicks that arrive before the pending one is
    // dispatched; the rest reach onBtnClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.public_top_img, "field 'public_top_img' and method 'onBtnClick'");
    target.public_top_img = Utils.castView(view, R.id.public_top_img, "field 'public_top_img'", ImageView.class);
    viewPublicTopImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_book, "field 'll_book' and method 'onBtnClick'");
    target.ll_book = Utils.castView(view, R.id.ll_book, "field 'll_book'", LinearLayout.class);
    viewLlBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_book = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tv_book'", TextView.class);
    // Underlines are bound as plain View with no cast, matching the activity's View-typed line
    // fields.
    target.line_book = Utils.findRequiredView(source, R.id.line_book, "field 'line_book'");
    view = Utils.findRequiredView(source, R.id.ll_listen, "field 'll_listen' and method 'onBtnClick'");
    target.ll_listen = Utils.castView(view, R.id.ll_listen, "field 'll_listen'", LinearLayout.class);
    viewLlListen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_listen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'tv_listen'", TextView.class);
    target.line_listen = Utils.findRequiredView(source, R.id.line_listen, "field 'line_listen'");
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'onBtnClick'");
    target.ll_video = Utils.castView(view, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    viewLlVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.line_video = Utils.findRequiredView(source, R.id.line_video, "field 'line_video'");
    // view_pager and tv_buy get no click handling and are bound by lookup and cast only.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftListActivity target = this.target;
    // Thrown on a second unbind, because target is set to null just below, before any field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.public_head_back = null;
    target.public_head_title = null;
    target.public_top_img = null;
    target.ll_book = null;
    target.tv_book = null;
    target.line_book = null;
    target.ll_listen = null;
    target.tv_listen = null;
    target.line_listen = null;
    target.ll_video = null;
    target.tv_video = null;
    target.line_video = null;
    target.view_pager = null;
    target.tv_buy = null;

    // Detaching the listeners removes the anonymous listener objects, which keep the activity
    // reachable through the captured target parameter.
    viewPublicHeadBack.setOnClickListener(null);
    viewPublicHeadBack = null;
    viewPublicTopImg.setOnClickListener(null);
    viewPublicTopImg = null;
    viewLlBook.setOnClickListener(null);
    viewLlBook = null;
    viewLlListen.setOnClickListener(null);
    viewLlListen = null;
    viewLlVideo.setOnClickListener(null);
    viewLlVideo = null;
  }
}
