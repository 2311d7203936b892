/*
 * Binds the subscription screen's view fields and its back-button click. The constructor finds
 * each required view by id in source, which defaults to the window's decor view. It assigns each
 * view to the matching field of the target and wraps the back view's click in a debouncing
 * listener that forwards to onBtnClick. unbind clears those fields and the listener; calling it a
 * second time throws.
 */
package com.selvobex.mine.acconut;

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

public class SubscribeListActivity_ViewBinding implements Unbinder {
    private SubscribeListActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View publicHeadBackView;

    @UiThread
    public SubscribeListActivity_ViewBinding(SubscribeListActivity target) {
        // Looks up views under the decor view, so the activity's layout must already be set or the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeListActivity_ViewBinding(SubscribeListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        publicHeadBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeListActivity target = this.target;
        // A null target marks bindings that were already cleared, so a second unbind call fails
        // fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.refreshLayout = null;
        target.lv_content = null;

        // The listener is removed so the view no longer holds a reference back to the activity
        // through the forwarding call.
        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
    }
}
