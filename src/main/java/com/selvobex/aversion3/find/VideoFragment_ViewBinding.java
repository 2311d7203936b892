/*
 * Connects VideoFragment's layout to its fields and its click method. The constructor looks up
 * each view by ID, throwing if a required one is missing, and routes clicks on four views to
 * OnBtnClick through debouncing listeners. unbind may be called only once: it nulls the fragment's
 * view fields and detaches the listeners, and a second call throws IllegalStateException.
 */
package com.selvobex.aversion3.find;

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
import com.selvobex.view.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    /**
     * These references exist so unbind can detach the click listeners; the payment button has no
     * matching field in the fragment.
     */
    private View viewTvAll;
    private View viewLlSelected;
    private View viewLlAll;
    private View viewTvVideoPayment;

    @UiThread
    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", ConvenientBanner.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'OnBtnClick'");
        target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
        viewTvAll = view;
        // The debouncing listener suppresses repeated clicks in quick succession before it
        // forwards the click to OnBtnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnBtnClick(clicked);
            }
        });
        target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_selected, "field 'll_selected' and method 'OnBtnClick'");
        target.ll_selected = Utils.castView(view, R.id.ll_selected, "field 'll_selected'", LinearLayout.class);
        viewLlSelected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnBtnClick(clicked);
            }
        });
        target.lv_selected = Utils.findRequiredViewAsType(source, R.id.lv_selected, "field 'lv_selected'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'OnBtnClick'");
        target.ll_all = Utils.castView(view, R.id.ll_all, "field 'll_all'", LinearLayout.class);
        viewLlAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnBtnClick(clicked);
            }
        });
        target.lv_all = Utils.findRequiredViewAsType(source, R.id.lv_all, "field 'lv_all'", RecyclerView.class);
        // The payment button is looked up only for its click handler, so the error text names the
        // method and no field.
        view = Utils.findRequiredView(source, R.id.tv_video_payment, "method 'OnBtnClick'");
        viewTvVideoPayment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnBtnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        // Clearing target first makes a second call fail here instead of nulling the fields of a
        // fragment that is already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's pending callbacks see null views, which getData's
        // refreshLayout null checks allow for.
        target.refreshLayout = null;
        target.ll_banner = null;
        target.tv_all = null;
        target.lv_tag = null;
        target.ll_selected = null;
        target.lv_selected = null;
        target.ll_all = null;
        target.lv_all = null;

        // Removing the listeners drops the references to the fragment that the anonymous listeners
        // hold.
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewLlSelected.setOnClickListener(null);
        viewLlSelected = null;
        viewLlAll.setOnClickListener(null);
        viewLlAll = null;
        viewTvVideoPayment.setOnClickListener(null);
        viewTvVideoPayment = null;
    }
}
