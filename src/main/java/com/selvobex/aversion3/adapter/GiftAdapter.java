/*
 * Binds CouponBean entries into item_gift rows with a title, a state label and the usable date
 * range.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.CouponBean;
import com.selvobex.shiyou.R;

public class GiftAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    private Context context;

    public GiftAdapter(Context context) {
        super(R.layout.item_gift);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_title,item.title);

        // isOver "1" shows 已过期 (expired) and any other value shows 已兑换 (redeemed). isOver must not
        // be null.
        String s = item.isOver.equals("1")?"已过期":"已兑换";
        helper.setText(R.id.tv_type,s);

        // The range is printed as startDate-endDate after 可用时间： (usable time), for example
        // "可用时间：a-b".
        helper.setText(R.id.tv_date,"可用时间：" + item.startDate + "-" + item.endDate);
    }
}
