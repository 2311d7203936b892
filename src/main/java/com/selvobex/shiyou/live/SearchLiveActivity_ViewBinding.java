/*
 * Fills four view fields of the target activity from a view tree: the list, the refresh layout,
 * the back button and the search box. unbind sets the same four fields back to null. Create the
 * binding after the content view is set and call unbind once; a later call throws.
 */
package com.selvobex.shiyou.live;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list, load-more layout, back button and search box of SearchLiveActivity.
 */
public class SearchLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; after that it marks the binding as cleared.
   */
  private SearchLiveActivity target;

  @UiThread
  public SearchLiveActivity_ViewBinding(SearchLiveActivity target) {
    // Without an explicit root, views are looked up from the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLiveActivity_ViewBinding(SearchLiveActivity target, View source) {
    this.target = target;

    // Each id must exist in the source layout with the class given here, or construction throws.
    // Renaming an id, changing a view's class in the layout or renaming one of these fields, such
    // as seatch_et, needs the same change in this file.
    target.type_recycler = Utils.findRequiredViewAsType(source, R.id.type_recycler, "field 'type_recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
    target.seatch_et = Utils.findRequiredViewAsType(source, R.id.seatch_et, "field 'seatch_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a second unbind fails at the null check above.
    this.target = null;

    // These are the same four fields set in the constructor; any view added there needs a matching
    // line here.
    target.type_recycler = null;
    target.refreshLayout = null;
    target.public_head_back = null;
    target.seatch_et = null;
  }
}
