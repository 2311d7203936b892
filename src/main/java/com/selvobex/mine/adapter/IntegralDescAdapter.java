/*
 * Fills each points-history row with the description, the creation time and a signed, coloured
 * score.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.IntegralDescBean;
import com.selvobex.shiyou.R;

public class IntegralDescAdapter extends BaseQuickAdapter<IntegralDescBean, BaseViewHolder> {

    private Context context;

    public IntegralDescAdapter(Context context) {
        super(R.layout.item_integral_desc);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralDescBean item) {
        holder.setText(R.id.tv_title, item.description);
        holder.setText(R.id.tv_date, item.createTime);
        TextView tv_num = holder.getView(R.id.tv_num);
        // Only a positive score gets a "+" and the color_320 colour; zero and negative scores
        // print as-is in color_33, so -50 shows "-50" and 0 shows "0".
        if (item.score > 0) {
            tv_num.setTextColor(context.getResources().getColor(R.color.color_320));
            tv_num.setText("+" + item.score);
        } else {
            tv_num.setTextColor(context.getResources().getColor(R.color.color_33));
            tv_num.setText(item.score + "");
        }
    }
}
