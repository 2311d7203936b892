/*
 * Connects MyPlateActivity's four annotated fields to the back button, title, grid and refresh
 * layout in its layout, and clears them on unbind. Lookups use the window's decor view unless a
 * root view is passed in.
 */
package com.selvobex.version2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPlateActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind.
     */
    private MyPlateActivity target;

    @UiThread
    public MyPlateActivity_ViewBinding(MyPlateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPlateActivity_ViewBinding(MyPlateActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.public_head_back, "field 'back'", Button.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'title'", TextView.class);
        target.my_plate_list = Utils.findRequiredViewAsType(source, R.id.my_plate_list, "field 'my_plate_list'", GridView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPlateActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding the views after unbinding.
        target.back = null;
        target.title = null;
        target.my_plate_list = null;
        target.refreshLayout = null;
    }
}
