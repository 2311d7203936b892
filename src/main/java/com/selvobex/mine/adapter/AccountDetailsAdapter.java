/*
 * Fills each wallet transaction row with the item name, the creation date and a signed, coloured
 * amount. convert chooses the sign and colour from detailFlag.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.WalletDetailBean;
import com.selvobex.shiyou.R;

/**
 * 交易记录
 */

public class AccountDetailsAdapter extends BaseQuickAdapter<WalletDetailBean, BaseViewHolder> {

    private Context context;

    public AccountDetailsAdapter(Context context) {
        super(R.layout.item_account_details);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletDetailBean item) {
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_price = holder.getView(R.id.tv_price);

        // detailFlag 1 means income, shown as "+" in orange; any other value shows "-" in grey.
        // For example, balanceStr "12.00" with flag 1 becomes "+12.00". balanceStr is prefixed as
        // it arrives, so it is expected to carry no sign of its own.
        if (item.detailFlag == 1) {
            tv_price.setTextColor(Color.parseColor("#FFF97E30"));
            tv_price.setText("+" + item.balanceStr);
        } else {
            tv_price.setTextColor(Color.parseColor("#FF333333"));
            tv_price.setText("-" + item.balanceStr);
        }
        tv_time.setText(item.createDate);
        tv_type.setText(item.waresName);
    }
}
