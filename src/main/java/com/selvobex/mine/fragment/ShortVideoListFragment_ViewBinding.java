/*
 * Binds the refresh layout and grid RecyclerView of ShortVideoListFragment from the inflated
 * layout by id, and releases them in unbind. A missing or mistyped view makes the constructor
 * throw, with the field named in the message.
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

public class ShortVideoListFragment_ViewBinding implements Unbinder {
    private ShortVideoListFragment target;

    @UiThread
    public ShortVideoListFragment_ViewBinding(ShortVideoListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lv_short_video = Utils.findRequiredViewAsType(source, R.id.lv_short_video, "field 'lv_short_video'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShortVideoListFragment target = this.target;
        // Guards against unbinding twice: target is set to null below, so a repeat call throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.lv_short_video = null;
    }
}
