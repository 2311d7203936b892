/*
 * Binds video ViewList items with a 1-based row number, add date, comment count, name and a
 * duration whose format shortens when the hour or minute is empty or "0".
 */
package com.selvobex.version2.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

public class ExpertVideoAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Activity context;

    public ExpertVideoAdapter(int layoutResId, Activity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        TextView name = helper.getView(R.id.name);
        TextView time = helper.getView(R.id.time);
        TextView num = helper.getView(R.id.tv_num);
        TextView date = helper.getView(R.id.tv_date);
        TextView comment_num = helper.getView(R.id.tv_comment_num);
        // getPosition is zero-based, so adding 1 numbers the rows from 1.
        num.setText((helper.getPosition() + 1) +"");
        date.setText(item.getAddTime());
        comment_num.setText(String.valueOf(item.assessNum));
        name.setText(item.getLitName());
        // Hour "0", minutes "3" and seconds "20" give "3:20", and minutes "0" with seconds "45"
        // give "45". When all three checks fail the time view is not set, so a recycled row keeps
        // its previous text.
        if (!TextUtils.isEmpty(item.getHour()) && !item.getHour().equals("0")) {
            time.setText(item.getHour() + ":" + item.getMinutes() + ":" + item.getSeconds());
        } else if (!TextUtils.isEmpty(item.getMinutes()) && !item.getMinutes().equals("0")) {
            time.setText(item.getMinutes() + ":" + item.getSeconds());
        } else if (!TextUtils.isEmpty(item.getSeconds())) {
            time.setText(item.getSeconds() + "");
        }
    }


}
