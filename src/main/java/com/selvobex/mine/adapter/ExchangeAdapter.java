/*
 * Fills each row of the exchange area with the item name, its points cost, the creation time and a
 * rounded logo.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 兑换专区
 */

public class ExchangeAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public ExchangeAdapter(Context context) {
        super(R.layout.item_exchange);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EntityCourse item) {
        holder.setText(R.id.tv_title, item.getName());
        // Math.abs makes the cost print without a sign, so a score of -200 is shown as "200 积分".
        holder.setText(R.id.tv_score, Math.abs(item.score) + " 积分");
        holder.setText(R.id.tv_date, item.getCreateTime());
        ImageView iv_img = holder.getView(R.id.iv_img);
        // Uses contains rather than startsWith, so any logo string with "http" anywhere in it
        // loads directly. Other strings are prefixed with Address.IMAGE_NET, and the corner radius
        // is 5.
        if (item.getMobileLogo() != null && item.getMobileLogo().contains("http")) {
            GlideUtil.loadRoundedImage(context, item.getMobileLogo(), iv_img,5);
        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + item.getMobileLogo(), iv_img,5);
        }
    }
}
