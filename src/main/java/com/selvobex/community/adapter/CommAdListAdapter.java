/*
 * Shows each AdEntity's title in a row whose layout the caller chooses. A tap on the title is
 * forwarded to whatever item-child click listener is set on the adapter.
 */
package com.selvobex.community.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.AdEntity;
import com.selvobex.shiyou.R;

import java.util.List;

/**
 * 公告（广告）列表：每行显示标题，点击标题交给条目子控件点击监听（打开详情）。
 */
public class CommAdListAdapter extends BaseQuickAdapter<AdEntity, BaseViewHolder> {

    public CommAdListAdapter(int layoutResId, @Nullable List<AdEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AdEntity item) {
        helper.setText(R.id.ad_title, item.getTitle());
        // The listener is set on every bind, so a recycled title view only reports its current
        // row. With no item-child listener registered, the tap does nothing.
        helper.getView(R.id.ad_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    // The position is read at tap time, not bind time, so it follows later inserts
                    // and removals.
                    getOnItemChildClickListener().onItemChildClick(CommAdListAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
    }
}
