/*
 * Binds each SubData to an item_subscribe row, showing its targetName, its endDateStr after a
 * renewal-time label, and its coinStr as the price.
 */
package com.selvobex.mine.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.SubData;
import com.selvobex.shiyou.R;

public class SubscribeAdapter extends BaseQuickAdapter<SubData, BaseViewHolder> {
    private Context context;
    public SubscribeAdapter(Context context) {
        super(R.layout.item_subscribe);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SubData item) {
        helper.setText(R.id.tv_name,item.targetName);
        // Plain concatenation, so a null endDateStr appears as the text null.
        helper.setText(R.id.tv_date,"续费时间："+item.endDateStr);
        helper.setText(R.id.tv_price,item.coinStr);
    }
}
