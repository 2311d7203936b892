/*
 * Connects LiveDetailsActivity's annotated fields to the views of its layout and routes clicks on
 * iv_back and ll_root to onBtnClick. Each required view is looked up by id under a root view and
 * cast to its field type. unbind reverses this: it clears every field and removes both click
 * listeners, so it can run only once.
 */
package com.selvobex.shiyou.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.OvalImageView;

public class LiveDetailsActivity_ViewBinding implements Unbinder {
    private LiveDetailsActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners after the target's
     * fields are cleared.
     */
    private View ivBackView;
    private View llRootView;

    @UiThread
    public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target, View source) {
        this.target = target;

        // A required lookup fails with the quoted description when the id is missing from the
        // layout or has a different view type.
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", NestedScrollView.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBtnClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // A DebouncingOnClickListener collapses rapid repeat taps, so a double tap does not run
        // onBtnClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_brief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tv_brief'", TextView.class);
        // The same local is reused for the second clickable view, ll_root.
        view = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root' and method 'onBtnClick'");
        target.ll_root = Utils.castView(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        llRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
        target.tv_curr_topic = Utils.findRequiredViewAsType(source, R.id.tv_curr_topic, "field 'tv_curr_topic'", TextView.class);
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", OvalImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.lv_history = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lv_history'", RecyclerView.class);
        target.tv_history_topic = Utils.findRequiredViewAsType(source, R.id.tv_history_topic, "field 'tv_history_topic'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveDetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root_view = null;
        target.iv_back = null;
        target.iv_head = null;
        target.tv_brief = null;
        target.ll_root = null;
        target.tv_curr_topic = null;
        target.iv_img = null;
        target.tv_title = null;
        target.tv_time = null;
        target.tv_content = null;
        target.lv_history = null;
        target.tv_history_topic = null;

        // Removing the listeners drops the views' references to the anonymous listeners that hold
        // the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llRootView.setOnClickListener(null);
        llRootView = null;
    }
}
