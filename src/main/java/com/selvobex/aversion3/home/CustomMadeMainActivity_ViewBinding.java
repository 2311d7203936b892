/*
 * Connects CustomMadeMainActivity's annotated fields to views found in its layout, and routes
 * clicks on the back button and the two tab containers to onBtnClick. The constructor must run
 * after the content view exists, because each lookup is required and fails if the id is missing or
 * the view has the wrong type. The three clickable views are kept in fields so that unbind can
 * detach their listeners and then drop every reference. After that the binder cannot be used
 * again.
 */
package com.selvobex.aversion3.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class CustomMadeMainActivity_ViewBinding implements Unbinder {
    private CustomMadeMainActivity target;

    private View publicHeadBackView;
    private View llGiftView;
    private View llCloudChartView;

    @UiThread
    public CustomMadeMainActivity_ViewBinding(CustomMadeMainActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomMadeMainActivity_ViewBinding(final CustomMadeMainActivity target, View source) {
        this.target = target;

        View view;
        // Held as a plain View so it can both be cast into the field and carry the click listener
        // that unbind later removes.
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        publicHeadBackView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // burst of taps yields one onBtnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_gift, "field 'll_gift' and method 'onBtnClick'");
        target.ll_gift = Utils.castView(view, R.id.ll_gift, "field 'll_gift'", LinearLayout.class);
        llGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.tv_gift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tv_gift'", TextView.class);
        // line_gift and line_cloud_chart need only View methods, so they are looked up without a
        // type cast.
        target.line_gift = Utils.findRequiredView(source, R.id.line_gift, "field 'line_gift'");
        view = Utils.findRequiredView(source, R.id.ll_cloud_chart, "field 'll_cloud_chart' and method 'onBtnClick'");
        target.ll_cloud_chart = Utils.castView(view, R.id.ll_cloud_chart, "field 'll_cloud_chart'", LinearLayout.class);
        llCloudChartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.tv_cloud_chart = Utils.findRequiredViewAsType(source, R.id.tv_cloud_chart, "field 'tv_cloud_chart'", TextView.class);
        target.line_cloud_chart = Utils.findRequiredView(source, R.id.line_cloud_chart, "field 'line_cloud_chart'");
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomMadeMainActivity target = this.target;
        // Clearing target first marks the binder as used. A second unbind reaches this check and
        // throws instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.ll_gift = null;
        target.tv_gift = null;
        target.line_gift = null;
        target.ll_cloud_chart = null;
        target.tv_cloud_chart = null;
        target.line_cloud_chart = null;
        target.view_pager = null;

        // Removing the listeners stops a later click from calling onBtnClick on an activity whose
        // fields are now null.
        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
        llGiftView.setOnClickListener(null);
        llGiftView = null;
        llCloudChartView.setOnClickListener(null);
        llCloudChartView = null;
    }
}
