/*
 * Shows a list of groups, each as a title above a grid of that group's child items. Each bind sets
 * the group name and gives the row's MyGridView a new GridAdapter built over the group's child
 * list. Row clicks work by storing the position as the row tag in onBindViewHolder, then reading
 * it back in onClick and passing it to the listener set through setmOnItemClickListener, if one is
 * set.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区信息相关页类型选择
 */

public class CommunityTypeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The empty-list initializer is always replaced by the constructor argument.
     */
    private List<ViewList> datalist = new ArrayList<>();
    private Context context;

    public CommunityTypeAdapter(Context context, List<ViewList> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.v2_item_community_type, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag is what onClick casts back to int, so it must be set before any click
        // can reach this row.
        holder.itemView.setTag(position);
        //往holder上绑定数据
        MyViewHolder viewHolder = ((MyViewHolder) holder);
        viewHolder.title_tv.setText(datalist.get(position).getName());
        List<ViewList> datalist1 = datalist.get(position).getChildList();
        // A fresh GridAdapter is built on every bind, including rebinds of recycled rows, so the
        // grid always shows the current group's children.
        GridAdapter gridAdapter = new GridAdapter(context,datalist1);
        viewHolder.type_grid.setAdapter(gridAdapter);
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        MyGridView type_grid;
        public MyViewHolder(View view) {
            super(view);
            title_tv = view.findViewById(R.id.title_tv);
            type_grid = view.findViewById(R.id.type_grid);
        }
    }

    /**
     * Stays null until setmOnItemClickListener is called, and clicks before that are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
