// Replacement for SmartRefreshLayout 1.x's footer type (com.scwang.smartrefresh): a View shown below the content while pulled or loading.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
    /** One of RefreshHeader.IDLE, PULLING, RELEASE_READY, WORKING. */
    void onState(int state);
}
