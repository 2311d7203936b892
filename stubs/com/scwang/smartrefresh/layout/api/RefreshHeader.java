// Replacement for SmartRefreshLayout 1.x's header type (com.scwang.smartrefresh): a View shown above the content while pulled or refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
    int IDLE = 0, PULLING = 1, RELEASE_READY = 2, WORKING = 3;

    /** One of IDLE, PULLING, RELEASE_READY, WORKING. */
    void onState(int state);
}
