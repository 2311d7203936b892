/*
 * Connects SearchTypeActivity's five annotated view fields to their views by resource id, and
 * releases them again on unbind. The one-argument constructor searches the activity window's decor
 * view. Each lookup fails if a view is missing or has the wrong type. unbind may run only once.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchTypeActivity_ViewBinding implements Unbinder {
    private SearchTypeActivity target;

    @UiThread
    public SearchTypeActivity_ViewBinding(SearchTypeActivity target) {
        // Uses the window's whole decor view as the root to search, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchTypeActivity_ViewBinding(SearchTypeActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the exception thrown when the id is missing or the view
        // has another type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.type_recycler = Utils.findRequiredViewAsType(source, R.id.type_recycler, "field 'type_recycler'", RecyclerView.class);
        target.public_head_back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        target.seatch_et = Utils.findRequiredViewAsType(source, R.id.seatch_et, "field 'seatch_et'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTypeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.type_recycler = null;
        target.public_head_back = null;
        target.seatch_et = null;
        target.tv_search = null;
    }
}
