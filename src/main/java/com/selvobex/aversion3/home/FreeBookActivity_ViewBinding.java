/*
 * Binds FreeBookActivity's header, tab strip and pager to views in its layout, and sends clicks on
 * the back button to the no-argument onBtnClick. Each view is looked up as required, so a missing
 * id or a wrong type fails at bind time. Only the back button gets a listener, so it is the only
 * view kept for unbind to detach.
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

import com.google.android.material.tabs.TabLayout;
import com.selvobex.shiyou.R;

public class FreeBookActivity_ViewBinding implements Unbinder {
    private FreeBookActivity target;

    private View publicHeadBackView;

    @UiThread
    public FreeBookActivity_ViewBinding(FreeBookActivity target) {
        // Searches from the window's decor view, so the whole activity layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeBookActivity_ViewBinding(final FreeBookActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        publicHeadBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click handler takes no View, so the listener calls it without passing the
                // clicked view.
                target.onBtnClick();
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeBookActivity target = this.target;
        // Throws on a second unbind, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.ll_tab = null;
        target.vp_content = null;

        // Detaching the listener stops a later tap from calling onBtnClick on the unbound
        // activity.
        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
    }
}
