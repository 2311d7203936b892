/*
 * Adds a drag-start notification, carrying the dragged item's view holder, to the channel move
 * callbacks.
 */
package com.selvobex.version2.model;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 频道拖拽功能接口
 */

public interface OnChannelDragListener extends OnChannelListener {

    void onStarDrag(BaseViewHolder baseViewHolder);
}
