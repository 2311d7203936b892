/*
 * Binds OrderDetailsActivity's header, image and text views to its fields and wires the back
 * header to onBtnClick; unbind clears the fields and the listener. The single-argument constructor
 * searches from the window's decor view, so it only works once the activity's content view exists.
 */
package com.selvobex.mine.acconut;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {

    private OrderDetailsActivity target;

    /**
     * Held so unbind can remove the listener it set.
     */
    private View viewPublicHeadBack;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception thrown when the view is missing, naming
        // both the field and the click method.
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        viewPublicHeadBack = view;
        // DebouncingOnClickListener drops clicks that come too close together, so a double tap
        // does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick();
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        // Each findRequiredViewAsType both requires the view and checks it has the given class, so
        // a layout that changes a view's type fails here.
        target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tv_no'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // Unbinding twice throws; target is cleared before the fields so a later call hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.iv_img = null;
        target.tv_name = null;
        target.tv_status = null;
        target.tv_price = null;
        target.tv_no = null;
        target.tv_type = null;
        target.tv_time = null;

        // Removing the listener stops the header from calling back into an activity whose bound
        // fields are now null.
        viewPublicHeadBack.setOnClickListener(null);
        viewPublicHeadBack = null;
    }
}
