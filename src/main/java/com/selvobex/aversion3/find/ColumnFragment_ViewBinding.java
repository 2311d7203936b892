/*
 * Connects a ColumnFragment to its inflated layout. The constructor finds each required view under
 * source by id, casts it, and stores it in the matching field of the fragment. For the five
 * clickable views it also installs a debounced listener that forwards to the fragment's
 * onBtnClick. unbind undoes this: it nulls every field it set, detaches those listeners and drops
 * its own reference to the fragment. The fields are usable only after the constructor returns, and
 * unbind may run at most once per binding.
 */
package com.selvobex.aversion3.find;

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
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColumnFragment_ViewBinding implements Unbinder {
  private ColumnFragment target;

  /**
   * These views are kept here as well as in the fragment, so unbind can still reach them to remove
   * their listeners after it has nulled the fragment's fields.
   */
  private View tvColumnClick;
  private View llFamousPersonClick;
  private View llExpertClick;
  private View llOpenClassClick;
  private View llColumnClick;

  /**
   * Runs on the main thread. If any id is missing from source, or is bound to a view of another
   * type, the library throws IllegalStateException naming the field from the description string.
   */
  @UiThread
  public ColumnFragment_ViewBinding(final ColumnFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", RecyclerView.class);
    // The lookup and the cast are separate steps because the same untyped view is both stored in
    // the fragment and kept here for removing its listener later.
    view = Utils.findRequiredView(source, R.id.tv_column, "field 'tv_column' and method 'onBtnClick'");
    target.tv_column = Utils.castView(view, R.id.tv_column, "field 'tv_column'", TextView.class);
    tvColumnClick = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap reaches onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views call this one method, so onBtnClick must tell them apart by the
        // view it is passed.
        target.onBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_famous_person, "field 'll_famous_person' and method 'onBtnClick'");
    target.ll_famous_person = Utils.castView(view, R.id.ll_famous_person, "field 'll_famous_person'", LinearLayout.class);
    llFamousPersonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_famous_person = Utils.findRequiredViewAsType(source, R.id.lv_famous_person, "field 'lv_famous_person'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_expert, "field 'll_expert' and method 'onBtnClick'");
    target.ll_expert = Utils.castView(view, R.id.ll_expert, "field 'll_expert'", LinearLayout.class);
    llExpertClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_expert = Utils.findRequiredViewAsType(source, R.id.lv_expert, "field 'lv_expert'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_class, "field 'll_open_class' and method 'onBtnClick'");
    target.ll_open_class = Utils.castView(view, R.id.ll_open_class, "field 'll_open_class'", LinearLayout.class);
    llOpenClassClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_open_class = Utils.findRequiredViewAsType(source, R.id.lv_open_class, "field 'lv_open_class'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_column, "field 'll_column' and method 'onBtnClick'");
    target.ll_column = Utils.castView(view, R.id.ll_column, "field 'll_column'", LinearLayout.class);
    llColumnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick(clicked);
      }
    });
    target.lv_column = Utils.findRequiredViewAsType(source, R.id.lv_column, "field 'lv_column'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnFragment target = this.target;
    // Clearing target right after this check makes a second call fail here instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ll_banner = null;
    target.lv_tag = null;
    target.tv_column = null;
    target.ll_famous_person = null;
    target.lv_famous_person = null;
    target.ll_expert = null;
    target.lv_expert = null;
    target.ll_open_class = null;
    target.lv_open_class = null;
    target.ll_column = null;
    target.lv_column = null;

    // Each listener captures the fragment, so leaving it attached would keep the fragment
    // reachable from the view for as long as the view lives.
    tvColumnClick.setOnClickListener(null);
    tvColumnClick = null;
    llFamousPersonClick.setOnClickListener(null);
    llFamousPersonClick = null;
    llExpertClick.setOnClickListener(null);
    llExpertClick = null;
    llOpenClassClick.setOnClickListener(null);
    llOpenClassClick = null;
    llColumnClick.setOnClickListener(null);
    llColumnClick = null;
  }
}
