/*
 * Lists friends to recommend a book to, each row showing the friend's name and a selected or
 * unselected mark taken from a Boolean list kept parallel to the data.
 */
package com.selvobex.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.CommFriendBean;
import com.selvobex.shiyou.R;

import java.util.List;

/**
 * 推荐给好友适配器
 */

public class BookRecommendAdapter extends BaseQuickAdapter<CommFriendBean.EntityBean.DataListBean, BaseViewHolder> {
    /**
     * Indexed by adapter position, so it must hold at least one entry per row; the adapter reads
     * it but never changes it.
     */
    private List<Boolean> isSelectList;

    /**
     * Replaces the list reference only; rows show the new flags when they are next bound.
     */
    public void setIsSelect(List<Boolean> isSelectList) {
        this.isSelectList = isSelectList;
    }

    public BookRecommendAdapter( int layoutResId, List<CommFriendBean.EntityBean.DataListBean> data, List<Boolean> isSelect) {
        super(layoutResId, data);
        isSelectList = isSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommFriendBean.EntityBean.DataListBean dataListBean) {
        helper.setText(R.id.commend_name, dataListBean.getFriendName());
        ImageView commend_select = helper.getView(R.id.commend_select);
        if (isSelectList.get(helper.getAdapterPosition())) {//选中
            commend_select.setBackgroundResource(R.drawable.commend_yes);
        } else {//初始化
            commend_select.setBackgroundResource(R.drawable.commend_no);
        }
    }
}
