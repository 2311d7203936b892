/*
 * Covers one container at a time. loading() names the container, and show() puts a single reusable
 * state view into the container's parent, at the container's index and with its layout params,
 * then hides the container. content() undoes this. empty() and error() only restyle the state
 * view, and they do nothing if loading() was never called.
 */
package com.selvobex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvobex.shiyou.R;

/**
 * The loading, empty and error states that the base classes show in place of one part of a screen.
 * The part stays the same view object: it is hidden while a state view stands in its place.
 */
class PageState {

    private final Runnable reload;
    /**
     * The view being covered; only loading() sets it.
     */
    private View container;
    private View stateView;
    /**
     * The container's visibility, saved when the state view goes in and restored by content().
     */
    private int containerVisibility;

    PageState(Runnable reload) {
        this.reload = reload;
    }

    void loading(View target) {
        if (target == null) return;
        // Switching to another container first restores the old one, so the single state view
        // never covers two places.
        if (container != target) {
            content();
            container = target;
        }
        show(true, "加载中...", false);
    }

    void content() {
        // Nothing to undo when no state view is attached.
        if (stateView == null || stateView.getParent() == null) return;
        ((ViewGroup) stateView.getParent()).removeView(stateView);
        container.setVisibility(containerVisibility);
    }

    void empty() {
        show(false, "暂无数据", false);
    }

    void error() {
        show(false, "加载失败", true);
    }

    private void show(boolean progress, String text, boolean retry) {
        if (container == null) return;
        // The view is inserted only when it is not attached, so later calls just change its
        // contents and never save GONE as the visibility to restore. For example, a visible
        // container under loading() is saved as VISIBLE and hidden; error() then changes only the
        // text and button; content() removes the view and sets VISIBLE.
        if (stateView == null || stateView.getParent() == null) {
            // A container without a ViewGroup parent cannot be covered, so the call does nothing.
            if (!(container.getParent() instanceof ViewGroup)) return;
            ViewGroup parent = (ViewGroup) container.getParent();
            if (stateView == null) {
                stateView = LayoutInflater.from(container.getContext()).inflate(R.layout.core_state_view, parent, false);
                stateView.findViewById(R.id.core_state_retry).setOnClickListener(v -> {
                    // Retry shows progress before calling reload, so the loading state is up while
                    // the new request runs.
                    loading(container);
                    reload.run();
                });
            }
            containerVisibility = container.getVisibility();
            parent.addView(stateView, parent.indexOfChild(container), container.getLayoutParams());
            container.setVisibility(View.GONE);
        }
        ((ProgressBar) stateView.findViewById(R.id.core_state_progress)).setVisibility(progress ? View.VISIBLE : View.GONE);
        ((TextView) stateView.findViewById(R.id.core_state_text)).setText(text);
        ((Button) stateView.findViewById(R.id.core_state_retry)).setVisibility(retry ? View.VISIBLE : View.GONE);
    }
}
