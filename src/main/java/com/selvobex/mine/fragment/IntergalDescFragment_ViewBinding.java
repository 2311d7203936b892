/*
 * Binds the fragment's refresh layout and RecyclerView from its inflated view by id, and unbind
 * clears them. findRequiredViewAsType throws if either view is missing or of the wrong type, so
 * the layout must define both ids.
 */
package com.selvobex.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntergalDescFragment_ViewBinding implements Unbinder {
    private IntergalDescFragment target;

    @UiThread
    public IntergalDescFragment_ViewBinding(IntergalDescFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lv_short_video = Utils.findRequiredViewAsType(source, R.id.lv_short_video, "field 'lv_short_video'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntergalDescFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.lv_short_video = null;
    }
}
