/*
 * Binds VideoListActivity's header, title, refresh layout and list fields to views under a root
 * view, and wires the back header to a debounced onBtnClick() that takes no arguments. Each lookup
 * throws if the id is missing or the view has another type. unbind nulls the fields and removes
 * the header's listener, and throws if called a second time.
 */
package com.selvobex.aversion3.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    private View publicHeadBackView;

    @UiThread
    public VideoListActivity_ViewBinding(VideoListActivity target) {
        // Searches from the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        // Kept because unbind clears the target's field before it detaches this listener.
        publicHeadBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick();
            }
        });
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast instead of touching nulled
        // fields.
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.refreshLayout = null;
        target.lv_content = null;

        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
    }
}
