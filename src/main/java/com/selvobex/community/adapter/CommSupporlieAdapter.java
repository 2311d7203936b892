/*
 * Binds an EntityCourse to a row showing the column name, the subscriber count and a circular
 * logo. Taps on the enter view go to the adapter's item-child click listener with the row's
 * current position.
 */
package com.selvobex.community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

/**
 * 企业、服务商（专栏）列表：图标、名称、订阅人数；点击“进入”交给条目子控件点击监听（打开详情）。
 */
public class CommSupporlieAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {

    public CommSupporlieAdapter(int layoutResId, @Nullable List<EntityCourse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityCourse item) {
        helper.setText(R.id.supotlier_name, item.getColumnName());
        // Only null becomes "0", giving "0人订阅", while "12" gives "12人订阅". An empty string is not
        // replaced and shows as "人订阅".
        helper.setText(R.id.supotlier_fans, (item.getFansNum() == null ? "0" : item.getFansNum()) + "人订阅");
        ImageView logo = helper.getView(R.id.supotlier_logo);
        String url = item.getLogo();
        // Uses mContext inherited from BaseQuickAdapter, since this adapter keeps no Context of
        // its own. The URL rule is the same as in CommShowAdapter: "http" anywhere means a full
        // URL, and anything else gets Address.IMAGE_NET in front.
        GlideUtil.loadCircleHeadImage(mContext, url != null && url.contains("http") ? url : Address.IMAGE_NET + url, logo);
        helper.getView(R.id.supotlier_into).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(CommSupporlieAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
    }
}
