/*
 * Looks up the views of a fragment's layout by resource id, stores each one in a field of the
 * fragment, and clicks on ten of them are sent to the fragment's OnBtnClick. The constructor does
 * all the binding in one pass over the source view. It keeps the ten clickable views in this
 * object's own fields so that unbind can detach their listeners later. unbind clears the
 * fragment's fields and those listeners, and can succeed only once.
 */
package com.selvobex.aversion3.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind, and null afterwards
   * marks the bindings as cleared.
   */
  private BookFragment target;

  /**
   * Clickable views are held here as well as in the fragment, because unbind nulls the fragment's
   * fields before it removes the listeners and still needs these references.
   */
  private View llBookView;

  private View rlBookView;

  private View llBaseView;

  private View tvHotMoreView;

  private View llAllView;

  private View tvClassifyView;

  private View tvRankView;

  private View tvFreeView;

  private View tvSpecialView;

  private View tvNewBookView;

  /**
   * Each lookup throws if its id is missing from source, and the quoted description names the
   * field or method in that error, so a layout without any of these ids fails here rather than
   * later.
   */
  @UiThread
  public BookFragment_ViewBinding(final BookFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", NestedScrollView.class);
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
    // This variable is reused for every clickable view: it is looked up as a plain View, cast into
    // the fragment field, saved in this object, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_book, "field 'll_book' and method 'OnBtnClick'");
    target.ll_book = Utils.castView(view, R.id.ll_book, "field 'll_book'", LinearLayout.class);
    llBookView = view;
    // All ten listeners forward the clicked view to the same OnBtnClick, so that method must tell
    // the views apart, for example by id; the debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_book, "field 'rl_book' and method 'OnBtnClick'");
    target.rl_book = Utils.castView(view, R.id.rl_book, "field 'rl_book'", RelativeLayout.class);
    rlBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    // The views bound with findRequiredViewAsType get no listener, so they have no matching field
    // in this object and unbind only nulls them on the fragment.
    target.iv_book_img = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'iv_book_img'", ImageView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    target.tv_book_desc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'tv_book_desc'", TextView.class);
    target.tv_book_price = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'tv_book_price'", TextView.class);
    target.lv_book = Utils.findRequiredViewAsType(source, R.id.lv_book, "field 'lv_book'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_base, "field 'll_base' and method 'OnBtnClick'");
    target.ll_base = Utils.castView(view, R.id.ll_base, "field 'll_base'", LinearLayout.class);
    llBaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.lv_base = Utils.findRequiredViewAsType(source, R.id.lv_base, "field 'lv_base'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_hot_more, "field 'tv_hot_more' and method 'OnBtnClick'");
    target.tv_hot_more = Utils.castView(view, R.id.tv_hot_more, "field 'tv_hot_more'", TextView.class);
    tvHotMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.lv_hot = Utils.findRequiredViewAsType(source, R.id.lv_hot, "field 'lv_hot'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'OnBtnClick'");
    target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    target.lv_all = Utils.findRequiredViewAsType(source, R.id.lv_all, "field 'lv_all'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tv_classify' and method 'OnBtnClick'");
    target.tv_classify = Utils.castView(view, R.id.tv_classify, "field 'tv_classify'", TextView.class);
    tvClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tv_rank' and method 'OnBtnClick'");
    target.tv_rank = Utils.castView(view, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    tvRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free, "field 'tv_free' and method 'OnBtnClick'");
    target.tv_free = Utils.castView(view, R.id.tv_free, "field 'tv_free'", TextView.class);
    tvFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_special, "field 'tv_special' and method 'OnBtnClick'");
    target.tv_special = Utils.castView(view, R.id.tv_special, "field 'tv_special'", TextView.class);
    tvSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_book, "field 'tv_new_book' and method 'OnBtnClick'");
    target.tv_new_book = Utils.castView(view, R.id.tv_new_book, "field 'tv_new_book'", TextView.class);
    tvNewBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnBtnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so that this.target can be cleared first, while the fields are still
    // reachable through the copy.
    BookFragment target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up as an error
    // instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fragment fields set in the constructor are nulled here, so the fragment no longer
    // holds the views once it is unbound.
    target.refreshLayout = null;
    target.sv_root = null;
    target.ll_banner = null;
    target.ll_book = null;
    target.rl_book = null;
    target.iv_book_img = null;
    target.tv_book_name = null;
    target.tv_book_desc = null;
    target.tv_book_price = null;
    target.lv_book = null;
    target.ll_base = null;
    target.lv_base = null;
    target.tv_hot_more = null;
    target.lv_hot = null;
    target.ll_all = null;
    target.lv_all = null;
    target.tv_classify = null;
    target.tv_rank = null;
    target.tv_free = null;
    target.tv_special = null;
    target.tv_new_book = null;

    // Each clickable view has its listener removed before its reference is dropped, because that
    // listener captures the fragment and would otherwise keep it reachable from the view.
    llBookView.setOnClickListener(null);
    llBookView = null;
    rlBookView.setOnClickListener(null);
    rlBookView = null;
    llBaseView.setOnClickListener(null);
    llBaseView = null;
    tvHotMoreView.setOnClickListener(null);
    tvHotMoreView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
    tvClassifyView.setOnClickListener(null);
    tvClassifyView = null;
    tvRankView.setOnClickListener(null);
    tvRankView = null;
    tvFreeView.setOnClickListener(null);
    tvFreeView = null;
    tvSpecialView.setOnClickListener(null);
    tvSpecialView = null;
    tvNewBookView.setOnClickListener(null);
    tvNewBookView = null;
  }
}
