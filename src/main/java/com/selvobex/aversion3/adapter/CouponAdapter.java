/*
 * Fills an item_coupon row from a CouponBean with its title and its updateDate, shown after the
 * fixed label 兑换时间： (redemption time).
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.CouponBean;
import com.selvobex.shiyou.R;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    private Context context;

    public CouponAdapter(Context context) {
        super(R.layout.item_coupon);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_title,item.title);

        // updateDate is joined to the label by string concatenation, so a null value appears as
        // the text "null".
        helper.setText(R.id.tv_date,"兑换时间：" + item.updateDate);
    }
}
