/*
 * ItemTouchHelper callback for a stack of cards. Dragging is off, and only the item at adapter
 * position 0 can be swiped, in any of four directions. A swiped item is moved to the end of the
 * data list and the adapter is fully refreshed, so the cards cycle. datas must be the same list
 * the adapter displays, or the move won't show.
 */
package com.selvobex.tantan;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.commonadapter.rv.CommonAdapter;

import java.util.List;

/**
 * 卡片滑动: 顶部卡片向左右或上下滑走后移到最后，卡片循环显示。
 */
public class TanTanCallback<T> extends ItemTouchHelper.SimpleCallback {

    private final CommonAdapter adapter;
    private final List<T> datas;

    public TanTanCallback(RecyclerView recyclerView, CommonAdapter adapter, List<T> datas) {
        // The drag flags are 0 and onMove returns false, so items are never reordered by dragging.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.adapter = adapter;
        this.datas = datas;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /** 只有最上面的卡片可以滑动 */
    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Every card except the top one gets 0 directions, so a swipe on it does nothing.
        return viewHolder.getAdapterPosition() == 0 ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition can be -1 while a holder is being removed; such a swipe is ignored.
        if (position < 0 || position >= datas.size()) {
            return;
        }
        // For example, swiping A in [A, B, C] gives [B, C, A].
        datas.add(datas.remove(position));
        adapter.notifyDataSetChanged();
    }
}
