// Replacement for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh): what the code calls on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableHeaderTranslationContent(boolean enabled);

    void setEnableLoadMoreWhenContentNotFull(boolean enabled);

    void setRefreshHeader(RefreshHeader header);

    void setRefreshFooter(RefreshFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void finishRefresh();

    void finishLoadMore();

    void finishLoadMore(int delayMillis);

    ViewGroup getLayout();
}
