/*
 * A RecyclerView adapter base that maps item types to layouts. Subclasses register type-to-layout
 * pairs with addItemType inside initLayouts, which the constructor calls. getItemViewType asks
 * each item for its type, onCreateViewHolder inflates the mapped layout and attaches a click
 * listener, and onBindViewHolder hands the item to the subclass's convert.
 */
package com.galmenix.android.sdk.uikit.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

import java.util.List;

public abstract class BaseAdapter<D extends AdapterEntity> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Returned for null items; it has no layout unless a subclass registers one for it.
     */
    private static final int DEFAULT_VIEW_TYPE = -0xff;

    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    protected abstract void initLayouts();

    protected abstract void convert(@NonNull BaseViewHolder viewHolder, D item);

    private List<D> mData;
    private SparseIntArray mLayouts;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public List<D> getData() {
        return mData;
    }

    public BaseAdapter(List<D> data) {
        mData = data;
        // Runs inside the superclass constructor, before any fields the subclass assigns in its
        // own constructor are set.
        initLayouts();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        mContext = viewGroup.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        // A view type with no registered layout yields TYPE_NOT_FOUND as the layout id.
        BaseViewHolder baseViewHolder = new BaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), viewGroup, false));
        // bind listener
        bindClickListener(baseViewHolder);
        return baseViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        if (null != mData) {
            convert(baseViewHolder, mData.get(i));
        }
    }

    private void bindClickListener(final BaseViewHolder baseViewHolder) {
        try {
            baseViewHolder.itemView.setOnClickListener(view -> {
                // The position is read at click time rather than bind time, so it reflects later
                // moves; NO_POSITION, shown while the item is removed or an update is pending,
                // makes the click do nothing.
                int pos = baseViewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (mListener != null) {
                    mListener.onItemClick(BaseAdapter.this, view, pos);
                }
            });
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        // Holds one listener only, and a later call replaces the earlier one.
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static final int TYPE_NOT_FOUND = -404;

    private int getLayoutId(int viewType) {
        return mLayouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (mLayouts == null) {
            mLayouts = new SparseIntArray();
        }
        mLayouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, which is 0 when mData is null, so mData is
        // not null here.
        D d = mData.get(position);
        if (d != null) {
            return d.getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

}
