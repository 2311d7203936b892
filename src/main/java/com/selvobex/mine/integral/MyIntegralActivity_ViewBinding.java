/*
 * Connects MyIntegralActivity's annotated fields to the views under a root view, routes clicks on
 * six of them to the activity's onBtnClick, and undoes all of it in unbind. A view that also takes
 * clicks is found with findRequiredView, cast into its field, kept in a private field here, and
 * given a DebouncingOnClickListener. A display-only view is found and cast in one step. unbind may
 * run only once: it drops the target, nulls every bound field and removes each stored click
 * listener.
 */
package com.selvobex.mine.integral;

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

public class MyIntegralActivity_ViewBinding implements Unbinder {
    private MyIntegralActivity target;

    /**
     * Kept only so that unbind can remove the listeners set here; these views are still reachable
     * after the target's fields are nulled.
     */
    private View viewPublicHeadBack;
    private View viewTvAll;
    private View viewTvGoSign;
    private View viewTvDesc;
    private View viewTvActivity;
    private View viewTvExchange;

    @UiThread
    public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
        // Uses the window's decor view as the root, so each id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, and it is what a failed lookup
        // reports when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        viewPublicHeadBack = view;
        // Every clickable view forwards to the same onBtnClick, and the activity tells them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onBtnClick'");
        target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.tv_today_tip = Utils.findRequiredViewAsType(source, R.id.tv_today_tip, "field 'tv_today_tip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_go_sign, "field 'tv_go_sign' and method 'onBtnClick'");
        target.tv_go_sign = Utils.castView(view, R.id.tv_go_sign, "field 'tv_go_sign'", TextView.class);
        viewTvGoSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'onBtnClick'");
        target.tv_desc = Utils.castView(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        viewTvDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tv_activity' and method 'onBtnClick'");
        target.tv_activity = Utils.castView(view, R.id.tv_activity, "field 'tv_activity'", TextView.class);
        viewTvActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange' and method 'onBtnClick'");
        target.tv_exchange = Utils.castView(view, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
        viewTvExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // lv_job gets no click listener here; its rows report taps through TaskAdapter.
        target.lv_job = Utils.findRequiredViewAsType(source, R.id.lv_job, "field 'lv_job'", RecyclerView.class);
    }

    /**
     * Because of CallSuper, a subclass that overrides unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyIntegralActivity target = this.target;
        // A second call fails here because the first call set target to null, so the bindings are
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.tv_all = null;
        target.tv_today_tip = null;
        target.tv_go_sign = null;
        target.tv_desc = null;
        target.tv_today = null;
        target.tv_activity = null;
        target.tv_exchange = null;
        target.lv_job = null;

        // Listeners are removed through the stored views, because the target's fields were nulled
        // just above.
        viewPublicHeadBack.setOnClickListener(null);
        viewPublicHeadBack = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvGoSign.setOnClickListener(null);
        viewTvGoSign = null;
        viewTvDesc.setOnClickListener(null);
        viewTvDesc = null;
        viewTvActivity.setOnClickListener(null);
        viewTvActivity = null;
        viewTvExchange.setOnClickListener(null);
        viewTvExchange = null;
    }
}
