/*
 * Connects Expert1Fragment's recycle_view and root_view fields to the views found by id under
 * source, and unbind clears them again.
 */
package com.selvobex.version2.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class Expert1Fragment_ViewBinding implements Unbinder {
    private Expert1Fragment target;

    @UiThread
    public Expert1Fragment_ViewBinding(Expert1Fragment target, View source) {
        this.target = target;

        // Throws, with the quoted field name in its message, if the id is missing or the view has
        // another type.
        target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Expert1Fragment target = this.target;
        // target is set to null below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_view = null;
        target.root_view = null;
    }
}
