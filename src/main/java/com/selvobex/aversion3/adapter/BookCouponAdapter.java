/*
 * Binds each BookCouponBean into an item_book_coupon row with its price, card name, coin amount
 * and remaining count. Taps on the row's get button go to an optional OnBtnClickListener,
 * registered through setOnBtnClickListener, which receives that row's bean.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.BookCouponBean;
import com.selvobex.shiyou.R;

public class BookCouponAdapter extends BaseQuickAdapter<BookCouponBean, BaseViewHolder> {
    private Context context;
    private OnBtnClickListener onBtnClickListener;

    public BookCouponAdapter(Context context) {
        super(R.layout.item_book_coupon);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCouponBean item) {
        helper.setText(R.id.tv_price,item.getCoinStr() + "￥");
        helper.setText(R.id.tv_desc,item.getCardName());
        // coin_num and coin_get_num are format strings: getString substitutes the value, then
        // Html.fromHtml turns any markup in the result into styled text.
        helper.setText(R.id.tv_coin, Html.fromHtml(context.getResources().getString(R.string.coin_num,item.getCoinStr())));
        helper.setText(R.id.tv_num, Html.fromHtml(context.getResources().getString(R.string.coin_get_num,item.getLeftNum())));
        // A fresh listener is set on every bind, so a recycled row reports the item it shows now
        // rather than an earlier one. The null check ignores taps until a listener is registered.
        helper.getView(R.id.btn_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null){
                    onBtnClickListener.onGetClick(item);
                }
            }
        });
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener{
        void onGetClick(BookCouponBean bean);
    }
}
