/*
 * Binds ChangePswActivity's layout views to its fields and wires the back header to onBtnClick;
 * unbind undoes all of it. The one-argument constructor searches the window's decor view, so it
 * must run after the content view is set.
 */
package com.selvobex.mine.acconut;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.selvobex.view.InputSixPwdView;

public class ChangePswActivity_ViewBinding implements Unbinder {

    private ChangePswActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View viewPublicHeadBack;

    @UiThread
    public ChangePswActivity_ViewBinding(ChangePswActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePswActivity_ViewBinding(final ChangePswActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a renamed layout id
        // fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        viewPublicHeadBack = view;
        // DebouncingOnClickListener ignores clicks arriving in quick succession, so one tap calls
        // onBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick();
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.et_psw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'et_psw'", InputSixPwdView.class);
        target.gv_edit = Utils.findRequiredViewAsType(source, R.id.gv_edit, "field 'gv_edit'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePswActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.tv_tip = null;
        target.et_psw = null;
        target.gv_edit = null;

        viewPublicHeadBack.setOnClickListener(null);
        viewPublicHeadBack = null;
    }
}
