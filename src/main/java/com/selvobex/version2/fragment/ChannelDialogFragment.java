/*
 * Taps and drags here are handed to the OnChannelListener, which changes the host's lists. The
 * dialog then only notifies its adapters, so with no listener set nothing moves. Both adapters
 * wrap the host's own List objects. Fixed channels (empty channelCode) can be neither tapped away,
 * dragged, nor dropped onto. The optional dismiss listener is called after the dialog closes.
 */
package com.selvobex.version2.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.Channel;
import com.selvobex.version2.model.OnChannelDragListener;
import com.selvobex.version2.model.OnChannelListener;

import java.util.List;

/**
 * 频道管理：上方“我的频道”（点击移到推荐频道，长按拖动排序；编码为空的“推荐”频道固定不动），
 * 下方“推荐频道”（点击加入我的频道）。两个列表就是宿主的频道列表，移动由宿主的 OnChannelListener 完成，
 * 对话框随后刷新显示。
 */
public class ChannelDialogFragment extends DialogFragment implements OnChannelDragListener {

    /**
     * These are the host's lists, not copies. The adapters display them directly, so any change
     * the listener makes appears on the next notify.
     */
    private List<Channel> mSelectedChannels;
    private List<Channel> mUnSelectedChannels;
    private OnChannelListener mOnChannelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private ChannelAdapter mMyAdapter, mOtherAdapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * The lists are kept only in fields, not in a Bundle. A fragment recreated from saved state
     * starts with them null.
     */
    public static ChannelDialogFragment newInstance(List<Channel> selectedChannels, List<Channel> unSelectedChannels) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        fragment.mSelectedChannels = selectedChannels;
        fragment.mUnSelectedChannels = unSelectedChannels;
        return fragment;
    }

    public void setOnChannelListener(OnChannelListener listener) {
        mOnChannelListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mSelectedChannels == null) {//重建后已没有宿主的列表
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.v2_dialog_channel, container, false);
        RecyclerView myChannel = view.findViewById(R.id.my_channel);
        RecyclerView otherChannel = view.findViewById(R.id.other_channel);
        myChannel.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        otherChannel.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mMyAdapter = new ChannelAdapter(mSelectedChannels);
        mOtherAdapter = new ChannelAdapter(mUnSelectedChannels);
        myChannel.setAdapter(mMyAdapter);
        otherChannel.setAdapter(mOtherAdapter);
        // Tapping an unfixed channel in my channels asks for it to move to position 0 of the
        // recommended list.
        mMyAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (!isFixed(position)) {
                onMoveToOtherChannel(position, 0);
            }
        });
        // For a fixed channel, returning false leaves the long press unhandled. Otherwise this
        // starts the drag by hand, because long-press dragging is off in the callback.
        mMyAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            if (isFixed(position)) {
                return false;
            }
            onStarDrag((BaseViewHolder) myChannel.findViewHolderForAdapterPosition(position));
            return true;
        });
        // A tapped recommended channel is asked to go to index mSelectedChannels.size(), taken
        // before the move. That is the end of my channels.
        mOtherAdapter.setOnItemClickListener((adapter, v, position) -> onMoveToMyChannel(position, mSelectedChannels.size()));
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                // Fixed channels get no drag directions, so ItemTouchHelper never lifts them.
                // Swipe flags are 0 for every row, which is why onSwiped is empty.
                return makeMovementFlags(isFixed(viewHolder.getAdapterPosition()) ? 0 : drag, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Refusing a fixed target keeps a dragged channel from swapping into the fixed
                // channel's slot. Each accepted step is applied at once: dragging from 3 over 2
                // calls onItemMove(3, 2).
                if (isFixed(to.getAdapterPosition())) {
                    return false;
                }
                onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;//拖动由长按时的 onStarDrag 开始
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mItemTouchHelper.attachToRecyclerView(myChannel);
        view.findViewById(R.id.tv_done).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * A position outside the selected list, such as -1, counts as not fixed instead of failing in
     * get().
     */
    private boolean isFixed(int position) {
        return position >= 0 && position < mSelectedChannels.size()
                && TextUtils.isEmpty(mSelectedChannels.get(position).channelCode);
    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        // findViewHolderForAdapterPosition returns null when that row is not laid out. In that
        // case no drag starts.
        if (baseViewHolder != null) {
            mItemTouchHelper.startDrag(baseViewHolder);
        }
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // The listener reorders the data first, then notifyItemMoved runs, so the animation
        // matches the list that has already changed.
        if (mOnChannelListener != null) {
            mOnChannelListener.onItemMove(starPos, endPos);
        }
        mMyAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToMyChannel(starPos, endPos);
        }
        // A move between lists changes the size of both grids, so both adapters refresh fully.
        mMyAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        if (mOnChannelListener != null) {
            mOnChannelListener.onMoveToOtherChannel(starPos, endPos);
        }
        mMyAdapter.notifyDataSetChanged();
        mOtherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first so the dialog finishes closing before the host's callback runs.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Each cell shows only the channel title, using the v2_item_channel layout.
     */
    private static class ChannelAdapter extends BaseQuickAdapter<Channel, BaseViewHolder> {
        ChannelAdapter(List<Channel> data) {
            super(R.layout.v2_item_channel, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Channel item) {
            helper.setText(R.id.channel_name, item.title);
        }
    }
}
