// Replacement for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library): binds each item to a row through
// convert, keeps header and footer views around the rows, reports clicks with the item's position in the data.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 1, SLIDEIN_BOTTOM = 3;
    private static final int HEADER_VIEW = 0x10000111, FOOTER_VIEW = 0x10000333;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout, footerLayout;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private RecyclerView recyclerView;
    private int animation, lastAnimatedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike the library, there is no empty view and no load-more row, so every position is a
        // header, a data row or the footer.
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        return position - headers < mData.size() ? getDefItemViewType(position - headers) : FOOTER_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) return (K) new BaseViewHolder(headerLayout);
        if (viewType == FOOTER_VIEW) return (K) new BaseViewHolder(footerLayout);
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            if (itemClickListener != null && position >= 0) itemClickListener.onItemClick(this, v, position);
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getLayoutPosition() - getHeaderLayoutCount();
            return itemLongClickListener != null && position >= 0 && itemLongClickListener.onItemLongClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type != HEADER_VIEW && type != FOOTER_VIEW) convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        if (rv.getLayoutManager() instanceof GridLayoutManager) {
            // Header and footer take a whole row of a grid.
            final GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == HEADER_VIEW || type == FOOTER_VIEW ? grid.getSpanCount() : rows.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (animation == 0 || type == HEADER_VIEW || type == FOOTER_VIEW || holder.getLayoutPosition() <= lastAnimatedPosition) return;
        lastAnimatedPosition = holder.getLayoutPosition();
        View v = holder.itemView;
        if (animation == ALPHAIN) {
            v.setAlpha(0f);
            v.animate().alpha(1f).setDuration(300).start();
        } else if (animation == SLIDEIN_BOTTOM) {
            v.setTranslationY(v.getMeasuredHeight());
            v.animate().translationY(0f).setDuration(300).start();
        }
    }

    /** Rows appear with ALPHAIN or SLIDEIN_BOTTOM the first time they show. */
    public void openLoadAnimation(int animationType) {
        // Values other than ALPHAIN and SLIDEIN_BOTTOM leave rows unanimated here, including the
        // library's SCALEIN, SLIDEIN_LEFT and SLIDEIN_RIGHT, which this class does not define.
        animation = animationType;
    }

    private LinearLayout wrapper(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) headerLayout = wrapper(header.getContext());
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) footerLayout = wrapper(footer.getContext());
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Shows the given items in place of the current ones (the adapter keeps its own list unless it is that list). */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Appends the given items after the current ones. */
    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        int at = position + getHeaderLayoutCount();
        notifyItemRemoved(at);
        notifyItemRangeChanged(at, mData.size() - position);
    }

    public void bindToRecyclerView(RecyclerView rv) {
        // Binding a second time just rebinds here, whereas the library throws a RuntimeException
        // when the adapter is already bound.
        recyclerView = rv;
        rv.setAdapter(this);
    }

    /** The view viewId of the row showing item position; null before bindToRecyclerView or while that row is off screen. */
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) return null;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The listener is only stored and handed back by getOnItemChildClickListener, and nothing here
     * calls it. The library calls it for child views registered through its holder's
     * addOnClickListener.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return itemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
}
