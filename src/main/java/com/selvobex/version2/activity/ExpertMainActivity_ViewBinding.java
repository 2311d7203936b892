/*
 * Connects the views of an ExpertMainActivity layout to that activity's fields and later releases
 * them. The constructors find each view by resource id inside a source view and store it in the
 * matching field. unbind nulls the stored target first and then every bound field. Binding needs
 * the layout to be in place already, because every lookup is required. Unbinding works once; a
 * second call throws.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.version2.view.MyScrollView;
import com.selvobex.view.ViewPagerForScrollView;

/**
 * Holds the single activity it filled. That reference is also the marker unbind checks to refuse a
 * second release.
 */
public class ExpertMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Null afterwards, which makes any further
   * unbind throw.
   */
  private ExpertMainActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set when this runs. Otherwise the first required lookup fails.
   */
  @UiThread
  public ExpertMainActivity_ViewBinding(ExpertMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose subtree holds every id listed below, not only the decor view.
   */
  @UiThread
  public ExpertMainActivity_ViewBinding(ExpertMainActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException if the id is missing
    // under source or the view is not of the given class. The quoted text names the field in that
    // message, so a layout change that drops an id fails here at bind time rather than later with
    // a null field.
    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", TextView.class);
    target.zhuce_time = Utils.findRequiredViewAsType(source, R.id.zhuce_time, "field 'zhuce_time'", TextView.class);
    target.zjll_recycle = Utils.findRequiredViewAsType(source, R.id.zjll_recycle, "field 'zjll_recycle'", RecyclerView.class);
    target.zjzj_ll = Utils.findRequiredViewAsType(source, R.id.zjzj_ll, "field 'zjzj_ll'", LinearLayout.class);
    // The field name and the resource id differ here (viewPager versus view_pager). The error text
    // uses the field name, so a failure message points at viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerForScrollView.class);
    target.tuwen_ll = Utils.findRequiredViewAsType(source, R.id.tuwen_ll, "field 'tuwen_ll'", LinearLayout.class);
    target.tuwen_num = Utils.findRequiredViewAsType(source, R.id.tuwen_num, "field 'tuwen_num'", TextView.class);
    target.tuwen_tv = Utils.findRequiredViewAsType(source, R.id.tuwen_tv, "field 'tuwen_tv'", TextView.class);
    // findRequiredView checks only that the id exists and returns a plain View with no class
    // check. The four *_view fields in each group are bound this way.
    target.tuwen_view = Utils.findRequiredView(source, R.id.tuwen_view, "field 'tuwen_view'");
    target.shipin_ll = Utils.findRequiredViewAsType(source, R.id.shipin_ll, "field 'shipin_ll'", LinearLayout.class);
    target.shipin_num = Utils.findRequiredViewAsType(source, R.id.shipin_num, "field 'shipin_num'", TextView.class);
    target.shipin_tv = Utils.findRequiredViewAsType(source, R.id.shipin_tv, "field 'shipin_tv'", TextView.class);
    target.shipin_view = Utils.findRequiredView(source, R.id.shipin_view, "field 'shipin_view'");
    target.yinpin_ll = Utils.findRequiredViewAsType(source, R.id.yinpin_ll, "field 'yinpin_ll'", LinearLayout.class);
    target.yinpin_num = Utils.findRequiredViewAsType(source, R.id.yinpin_num, "field 'yinpin_num'", TextView.class);
    target.yinpin_tv = Utils.findRequiredViewAsType(source, R.id.yinpin_tv, "field 'yinpin_tv'", TextView.class);
    target.yinpin_view = Utils.findRequiredView(source, R.id.yinpin_view, "field 'yinpin_view'");
    target.zhibo_ll = Utils.findRequiredViewAsType(source, R.id.zhibo_ll, "field 'zhibo_ll'", LinearLayout.class);
    target.zhibo_num = Utils.findRequiredViewAsType(source, R.id.zhibo_num, "field 'zhibo_num'", TextView.class);
    target.zhibo_tv = Utils.findRequiredViewAsType(source, R.id.zhibo_tv, "field 'zhibo_tv'", TextView.class);
    target.zhibo_view = Utils.findRequiredView(source, R.id.zhibo_view, "field 'zhibo_view'");
    // The field is typed MyScrollView, so the view at scroll_view in the layout must be that class
    // or a subclass, or the cast check throws.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", MyScrollView.class);
    // From here a second set of ids, each ending in _f, repeats the four linear-layout, number,
    // text and view groups above. Both sets must exist in the layout for binding to succeed.
    target.title_conten_f = Utils.findRequiredViewAsType(source, R.id.title_conten_f, "field 'title_conten_f'", LinearLayout.class);
    target.layout_height = Utils.findRequiredViewAsType(source, R.id.layout_height, "field 'layout_height'", RelativeLayout.class);
    target.tuwen_ll_f = Utils.findRequiredViewAsType(source, R.id.tuwen_ll_f, "field 'tuwen_ll_f'", LinearLayout.class);
    target.tuwen_num_f = Utils.findRequiredViewAsType(source, R.id.tuwen_num_f, "field 'tuwen_num_f'", TextView.class);
    target.tuwen_tv_f = Utils.findRequiredViewAsType(source, R.id.tuwen_tv_f, "field 'tuwen_tv_f'", TextView.class);
    target.tuwen_view_f = Utils.findRequiredView(source, R.id.tuwen_view_f, "field 'tuwen_view_f'");
    target.shipin_ll_f = Utils.findRequiredViewAsType(source, R.id.shipin_ll_f, "field 'shipin_ll_f'", LinearLayout.class);
    target.shipin_num_f = Utils.findRequiredViewAsType(source, R.id.shipin_num_f, "field 'shipin_num_f'", TextView.class);
    target.shipin_tv_f = Utils.findRequiredViewAsType(source, R.id.shipin_tv_f, "field 'shipin_tv_f'", TextView.class);
    target.shipin_view_f = Utils.findRequiredView(source, R.id.shipin_view_f, "field 'shipin_view_f'");
    target.yinpin_ll_f = Utils.findRequiredViewAsType(source, R.id.yinpin_ll_f, "field 'yinpin_ll_f'", LinearLayout.class);
    target.yinpin_num_f = Utils.findRequiredViewAsType(source, R.id.yinpin_num_f, "field 'yinpin_num_f'", TextView.class);
    target.yinpin_tv_f = Utils.findRequiredViewAsType(source, R.id.yinpin_tv_f, "field 'yinpin_tv_f'", TextView.class);
    target.yinpin_view_f = Utils.findRequiredView(source, R.id.yinpin_view_f, "field 'yinpin_view_f'");
    target.zhibo_ll_f = Utils.findRequiredViewAsType(source, R.id.zhibo_ll_f, "field 'zhibo_ll_f'", LinearLayout.class);
    target.zhibo_num_f = Utils.findRequiredViewAsType(source, R.id.zhibo_num_f, "field 'zhibo_num_f'", TextView.class);
    target.zhibo_tv_f = Utils.findRequiredViewAsType(source, R.id.zhibo_tv_f, "field 'zhibo_tv_f'", TextView.class);
    target.zhibo_view_f = Utils.findRequiredView(source, R.id.zhibo_view_f, "field 'zhibo_view_f'");
    // tv_subscribe is bound last and, like the rest, is required.
    target.tv_subscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
  }

  /**
   * Releases the views; callers are expected to call this once, typically when the activity is
   * torn down.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the individual views are
    // nulled.
    ExpertMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before touching the fields means any repeated call hits the check
    // above and throws, even if nulling the fields below were interrupted.
    this.target = null;

    // After this point the activity's view fields are null. Any activity code that still reads
    // them, such as a late network callback, would see null rather than a view.
    target.public_head_back = null;
    target.public_head_title = null;
    target.img = null;
    target.name_tv = null;
    target.num_tv = null;
    target.collect = null;
    target.zhuce_time = null;
    target.zjll_recycle = null;
    target.zjzj_ll = null;
    target.viewPager = null;
    target.tuwen_ll = null;
    target.tuwen_num = null;
    target.tuwen_tv = null;
    target.tuwen_view = null;
    target.shipin_ll = null;
    target.shipin_num = null;
    target.shipin_tv = null;
    target.shipin_view = null;
    target.yinpin_ll = null;
    target.yinpin_num = null;
    target.yinpin_tv = null;
    target.yinpin_view = null;
    target.zhibo_ll = null;
    target.zhibo_num = null;
    target.zhibo_tv = null;
    target.zhibo_view = null;
    target.scroll_view = null;
    target.title_conten_f = null;
    target.layout_height = null;
    target.tuwen_ll_f = null;
    target.tuwen_num_f = null;
    target.tuwen_tv_f = null;
    target.tuwen_view_f = null;
    target.shipin_ll_f = null;
    target.shipin_num_f = null;
    target.shipin_tv_f = null;
    target.shipin_view_f = null;
    target.yinpin_ll_f = null;
    target.yinpin_num_f = null;
    target.yinpin_tv_f = null;
    target.yinpin_view_f = null;
    target.zhibo_ll_f = null;
    target.zhibo_num_f = null;
    target.zhibo_tv_f = null;
    target.zhibo_view_f = null;
    target.tv_subscribe = null;
  }
}
