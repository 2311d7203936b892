/*
 * Hosts a provider's content view as its only child and narrows the base flip rule with the
 * provider's own flags. Switching provider replaces the content and re-reads the provider on each
 * flip check.
 */
package com.qq.reader.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The reading screen's root: the page content from its provider, flipped aside while the provider allows. */
public class FlipContainerLayout extends FlipLayout {
    public interface PageProvider {
        View getContentView();

        boolean isFlipEnabled();

        boolean isFlipConsumed();
    }

    private PageProvider provider;

    public FlipContainerLayout(Context context) {
        super(context);
    }

    /**
     * Clears the layout first, so after this call the provider's content is the only child.
     */
    public void setCurrentView(PageProvider provider) {
        this.provider = provider;
        // Removes the previous content, so at most one page's view is hosted at a time.
        removeAllViews();
        View content = provider.getContentView();
        // A view can have only one parent; detaching it from any other group first keeps addView
        // from throwing.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean canFlip() {
        // Adds to the base checks that a provider is set, allows flipping and has not already
        // consumed the gesture; the provider's flags are read on every check, so they can change
        // between drags.
        return super.canFlip() && provider != null && provider.isFlipEnabled() && !provider.isFlipConsumed();
    }
}
