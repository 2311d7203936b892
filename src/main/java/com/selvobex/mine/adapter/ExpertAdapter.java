/*
 * Fills each expert row with an image, a title and a view count ending in "播放". Taps go to one
 * outside listener set through setOnItemClickListener. The delete icon and the whole row each have
 * their own callback, and while no listener is set, taps do nothing.
 */
package com.selvobex.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.GlideUtil;

public class ExpertAdapter extends BaseQuickAdapter<ExpertListBean, BaseViewHolder> {
    private Context context;
    @SuppressLint("UseSparseArrays")
    private ExpertAdapter.OnItemClickListener onItemClickListener;

    public ExpertAdapter(Context context) {
        super(R.layout.item_expert);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpertListBean item) {
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        ImageView iv_img = holder.getView(R.id.iv_img);
        GlideUtil.loadImage(context,item.image,iv_img);
        holder.setText(R.id.tv_name,item.title);
        holder.setText(R.id.tv_num,item.viewNums+"播放");
        // A tap on the delete icon calls onDeleteClick. A tap on the whole row calls onItemClick.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the callback while no listener is set, instead of failing.
                if (onItemClickListener != null){
                    onItemClickListener.onDeleteClick(item);
                }
            }
        });
        // Both listeners are set again on every bind, so a recycled holder always reports the item
        // it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(ExpertAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implementers must provide all three methods; this adapter itself calls only onDeleteClick
     * and onItemClick.
     */
    public interface OnItemClickListener {
        void onDeleteClick(ExpertListBean item);
        void setOnItemCheckedChanged(int position, boolean isChecked);
        void onItemClick(ExpertListBean data);
    }
}
