/*
 * Shows the feedback question list, filling each item_question row with only the title of its
 * ViewList item.
 */
package com.selvobex.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

/**
 * 问题反馈
 */
public class QuestionAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;

    public QuestionAdapter(Context context) {
        super(R.layout.item_question);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ViewList item) {
        holder.setText(R.id.tv_title, item.getTitle());
    }
}
