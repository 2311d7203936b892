/*
 * Wires ExchangeActivity's header, code field and redeem button to views in its layout. Clicks on
 * the back button and on tv_get go to onBtnClick, which tells them apart by view id. Every lookup
 * is required, so the layout must contain each id with a matching type. The two clickable views
 * are remembered so that unbind can remove their listeners before dropping them.
 */
package com.selvobex.aversion3.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
    private ExchangeActivity target;

    private View publicHeadBackView;
    private View tvGetView;

    @UiThread
    public ExchangeActivity_ViewBinding(ExchangeActivity target) {
        // Searches from the decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
        this.target = target;

        View view;
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        publicHeadBackView = view;
        // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a
        // double tap does not call onBtnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        // tv_get is both a field and a click source, so the found view is cast for the field and
        // also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_get, "field 'tv_get' and method 'onBtnClick'");
        target.tv_get = Utils.castView(view, R.id.tv_get, "field 'tv_get'", TextView.class);
        tvGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeActivity target = this.target;
        // A second unbind finds target already null and throws, because the fields were cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_top = null;
        target.public_head_back = null;
        target.public_head_title = null;
        target.et_code = null;
        target.tv_get = null;

        // Detaching the listeners keeps a later click from calling onBtnClick, which would read
        // the now-null et_code.
        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
        tvGetView.setOnClickListener(null);
        tvGetView = null;
    }
}
