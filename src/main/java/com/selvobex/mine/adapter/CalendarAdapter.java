/*
 * Draws the day cells of a consecutive sign-in calendar. Each cell shows its label, a filled
 * circle for days already covered by continueCount, and bonus points under days 7, 14 and 30. All
 * streak values are fixed when the adapter is built.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;

import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private Context context;
    private int continueCount;
    private long score7, score14, score30;

    public CalendarAdapter(Context context, List<String> data, int continueCount, long score7, long score14, long score30) {
        super(R.layout.item_calendar, data);
        this.context = context;
        this.continueCount = continueCount;
        this.score7 = score7;
        this.score14 = score14;
        this.score30 = score30;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Turns the 0-based adapter position into a 1-based day number: position 0 is day 1.
        int pos = holder.getAdapterPosition() + 1;
        TextView tv_num = holder.getView(R.id.tv_num);
        tv_num.setText(item);
        TextView tv_integral = holder.getView(R.id.tv_integral);

        // For example, with continueCount 5, days 1–5 get main_circle and day 6 onward get
        // f2_circle; with 0, no day is filled.
        if (pos <= continueCount)
            tv_num.setBackgroundResource(R.drawable.main_circle);
        else
            tv_num.setBackgroundResource(R.drawable.f2_circle);

        // Only days 7, 14 and 30 show a reward. Every other day gets empty text, because holders
        // are recycled and would otherwise keep an old reward.
        if (7 == pos) {
            tv_integral.setText("+" + score7);
        } else if (14 == pos) {
            tv_integral.setText("+" + score14);
        } else if (30 == pos) {
            tv_integral.setText("+" + score30);
        } else {
            tv_integral.setText("");
        }
    }

}
