/*
 * Connects the VivaListActivity's annotated fields to views in its layout and routes clicks to its
 * onBtnClick. The constructor looks up every view by id, stores it on the target, and for the five
 * clickable ones keeps its own reference and installs a click listener. unbind reverses this: it
 * clears the target's fields, removes the listeners and drops its references, and may be called
 * only once.
 */
package com.selvobex.find.viva;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvobex.shiyou.R;

public class VivaListActivity_ViewBinding implements Unbinder {
    private VivaListActivity target;

    /**
     * Kept separately from the target's fields so unbind can remove listeners even after those
     * fields are set to null.
     */
    private View publicHeadBackView;
    private View llBookView;
    private View llListenView;
    private View llVideoView;
    private View tvBuyView;

    @UiThread
    public VivaListActivity_ViewBinding(VivaListActivity target) {
        // Uses the window's decor view as the root, so this must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VivaListActivity_ViewBinding(final VivaListActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception if the id is absent from the layout; the message
        // names the field and method so the failing binding can be identified.
        view = Utils.findRequiredView(source, R.id.public_head_back, "field 'public_head_back' and method 'onBtnClick'");
        target.public_head_back = Utils.castView(view, R.id.public_head_back, "field 'public_head_back'", LinearLayout.class);
        publicHeadBackView = view;
        // The debouncing listener drops clicks that arrive too soon after one already handled, so
        // a quick double tap does not run onBtnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        // Views that are only styled get a typed lookup and no listener.
        target.public_head_title = Utils.findRequiredViewAsType(source, R.id.public_head_title, "field 'public_head_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_book, "field 'll_book' and method 'onBtnClick'");
        target.ll_book = Utils.castView(view, R.id.ll_book, "field 'll_book'", LinearLayout.class);
        llBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.tv_book = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tv_book'", TextView.class);
        target.line_book = Utils.findRequiredView(source, R.id.line_book, "field 'line_book'");
        view = Utils.findRequiredView(source, R.id.ll_listen, "field 'll_listen' and method 'onBtnClick'");
        target.ll_listen = Utils.castView(view, R.id.ll_listen, "field 'll_listen'", LinearLayout.class);
        llListenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.tv_listen = Utils.findRequiredViewAsType(source, R.id.tv_listen, "field 'tv_listen'", TextView.class);
        target.line_listen = Utils.findRequiredView(source, R.id.line_listen, "field 'line_listen'");
        view = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'onBtnClick'");
        target.ll_video = Utils.castView(view, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        llVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
        target.line_video = Utils.findRequiredView(source, R.id.line_video, "field 'line_video'");
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onBtnClick'");
        target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        tvBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VivaListActivity target = this.target;
        // Clearing target first makes any second call throw here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.public_head_back = null;
        target.public_head_title = null;
        target.ll_book = null;
        target.tv_book = null;
        target.line_book = null;
        target.ll_listen = null;
        target.tv_listen = null;
        target.line_listen = null;
        target.ll_video = null;
        target.tv_video = null;
        target.line_video = null;
        target.view_pager = null;
        target.tv_buy = null;

        // Detaching the listeners releases the anonymous classes that hold the activity, so the
        // views no longer keep it reachable.
        publicHeadBackView.setOnClickListener(null);
        publicHeadBackView = null;
        llBookView.setOnClickListener(null);
        llBookView = null;
        llListenView.setOnClickListener(null);
        llListenView = null;
        llVideoView.setOnClickListener(null);
        llVideoView = null;
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
    }
}
