/*
 * Binds ExpertMangerActivity's annotated view fields by resource id and sends clicks on the back
 * and right header buttons to its EventDelete method. The one-argument constructor searches the
 * window's decor view. The two-argument constructor looks up each id in the given root, casts the
 * view to the field's type and assigns it. unbind reverses this once: it nulls the fields, removes
 * the two listeners kept in publicHeadBackView and publicRigthBtnView, and throws if called a
 * second time.
 */
package com.selvobex.mine;

import android.view.View;
import android.widget.ImageView;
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

public class ExpertMangerActivity_ViewBinding implements Unbinder {
    private ExpertMangerActivity target;

    /**
     * These two views are kept only so unbind can remove the click listeners attached to them.
     */
    private View publicHeadBackView;
    private View publicRigthBtnView;

    @UiThread
    public ExpertMangerActivity_ViewBinding(ExpertMangerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertMangerActivity_ViewBinding(final ExpertMangerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming the field and method when the id
        // is missing from the layout, so a renamed id fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'EventDelete'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        publicHeadBackView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one is
        // handled, so a quick double tap calls EventDelete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.EventDelete(clickedView);
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.public_rigthBtn, "field 'public_rigthBtn' and method 'EventDelete'");
        target.public_rigthBtn = Utils.castView(view, R.id.public_rigthBtn, "field 'public_rigthBtn'", LinearLayout.class);
        publicRigthBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.EventDelete(clickedView);
            }
        });
        target.public_rigth_Btn = Utils.findRequiredViewAsType(source, R.id.public_rigth_Btn, "field 'public_rigth_Btn'", ImageView.class);
        target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", TabLayout.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertMangerActivity target = this.target;
        // target is cleared right after this check, so a second unbind call fails fast with this
        // exception instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.public_rigthBtn = null;
        target.public_rigth_Btn = null;
        target.ll_tab = null;
        target.vp_content = null;

        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
        publicRigthBtnView.setOnClickListener(null);
        publicRigthBtnView = null;
    }
}
