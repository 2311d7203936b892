/*
 * Lists the user's book coupons in item_my_book_coupon rows. A coupon whose card status is "1" is
 * greyed out and marked 已兑换; any other coupon keeps normal colours and an active 兑换 button.
 * Exchange taps go to the one OnBtnClickListener set through setOnBtnClickListener, which receives
 * the bound coupon. Both branches set every colour and the button state, so a recycled row never
 * keeps the look of its previous coupon.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.BookCouponBean;
import com.selvobex.shiyou.R;

public class MyBookCouponAdapter extends BaseQuickAdapter<BookCouponBean, BaseViewHolder> {

    private Context context;
    /**
     * Optional; while it is null, exchange taps do nothing.
     */
    private OnBtnClickListener onBtnClickListener;

    /**
     * Callback for the exchange button; onGetClick receives the coupon of the tapped row.
     */
    public interface OnBtnClickListener {
        void onGetClick(BookCouponBean item);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public MyBookCouponAdapter(Context context) {
        super(R.layout.item_my_book_coupon);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BookCouponBean item) {
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        TextView tvPrice = helper.getView(R.id.tv_price);
        Button btnExchange = helper.getView(R.id.btn_exchange);
        // Status "1" is a redeemed coupon. Any other value, including null, is treated as still
        // exchangeable.
        if ("1".equals(item.getCardStatus())) {
            llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_e5));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_ccc));
            helper.setTextColor(R.id.tv_info, mContext.getResources().getColor(R.color.color_ccc));
            helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_ccc));
            helper.setTextColor(R.id.tv_coin, mContext.getResources().getColor(R.color.color_ccc));
            btnExchange.setText("已兑换");
            btnExchange.setClickable(false);
            btnExchange.setBackgroundResource(R.drawable.bg_gray_btn);
        } else {
            llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.color_00a));
            helper.setTextColor(R.id.tv_info, mContext.getResources().getColor(R.color.color_33));
            helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_33));
            helper.setTextColor(R.id.tv_coin, mContext.getResources().getColor(R.color.color_66));
            btnExchange.setText("兑换");
            btnExchange.setClickable(true);
            btnExchange.setBackgroundResource(R.drawable.bg_main_btn);
        }
        // The price and the coin label both come from getCoinStr. For example, "20" gives "20￥"
        // and "已20油币领取".
        helper.setText(R.id.tv_price, item.getCoinStr() + "￥");
        helper.setText(R.id.tv_desc, item.getCardName());
        helper.setText(R.id.tv_coin, "已" + item.getCoinStr() + "油币领取");
        helper.setText(R.id.tv_info, "编号:" + item.getCardNum());
        // The listener reads the item captured in this bind, so it always acts on the coupon this
        // row currently shows.
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener makes the button clickable again, so redeemed coupons are skipped here
                if (onBtnClickListener != null && !"1".equals(item.getCardStatus())) {
                    onBtnClickListener.onGetClick(item);
                }
            }
        });
    }
}
