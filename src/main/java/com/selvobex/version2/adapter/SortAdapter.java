/*
 * Shows SortModel entries in a RecyclerView, with a letter header above the first entry of each
 * initial. onBindViewHolder finds a row's section with getSectionForPosition and shows the header
 * only when getPositionForSection returns that same row. Tapping a name opens LunTanMainActivity
 * for that entry's category and finishes the current activity, while an optional item listener
 * receives whole-row clicks. updateList swaps the backing list and redraws every row.
 */
package com.selvobex.version2.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.activity.LunTanMainActivity;
import com.selvobex.version2.utils.SortModel;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<SortModel> mData;
    private OnItemClickListener mOnItemClickListener;
    private BaseActivity mContext;

    public SortAdapter(BaseActivity context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.tvTag = view.findViewById(R.id.tag);
        holder.tvName = view.findViewById(R.id.name);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: for letters A, A, B, row 1 has section 'A', whose first position is 0, so row 1
        // hides its header while rows 0 and 2 show theirs. This gives one header per letter only
        // when the list is grouped by letter.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetters());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        // The listener is read at bind time, so setting it after rows are bound affects only rows
        // bound later.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time value captured by the anonymous class.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        holder.tvName.setText(mData.get(position).getName());

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Extras are type "0", the entry name as title, and its id as a String categoryId.
                bundle.putString("type", "0");
                bundle.putString("title", mData.get(position).getName());
                bundle.putString("categoryId", mData.get(position).getId() + "");
                mContext.openActivity(LunTanMainActivity.class, bundle);
                // Finishing after the start removes this list screen from the back stack.
                mContext.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 创建ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 点击监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 更新方法
     */
    public void updateList(List<SortModel> list) {
        // The given list becomes the backing list itself rather than a copy, so later changes to
        // it appear on the next redraw.
        mData = list;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * 根据位置获取该项首字母的char值
     */
    public int getSectionForPosition(int position) {
        // Returns the first char of the letters string as its int code, e.g. 'B' gives 66; an
        // empty string throws StringIndexOutOfBoundsException.
        return mData.get(position).getLetters().charAt(0);
    }

    /**
     * 根据首字母的char值，获取第一次出现该首字母的RecyclerView索引位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first index whose upper-cased initial equals section,
        // or -1 when none matches; each bind pays a cost that grows with the list size.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


}
