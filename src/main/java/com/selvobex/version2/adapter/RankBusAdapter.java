/*
 * Binds ranking rows whose detail line depends on a mode fixed at construction: 0 shows a read
 * count, 1 a total time formatted by formatDuring, and 2 a percentage. The top three rows get
 * medal images and the rest show their rank number.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

public class RankBusAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context mContext;
    /**
     * Holds the ranking mode, not a list index. Values other than 0, 1 and 2 leave the detail text
     * unset.
     */
    private int position;

    public RankBusAdapter(int position, Context context) {
        super(R.layout.v2_item_rankbus);
        this.mContext = context;
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        ImageView icon_iv = (ImageView) helper.getView(R.id.icon_iv);
        TextView num = (TextView) helper.getView(R.id.num);
        int layoutPosition = helper.getLayoutPosition();
        if (layoutPosition < 3){//前三名
            icon_iv.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
            if (layoutPosition == 0){//第一名
                icon_iv.setBackgroundResource(R.drawable.huangjin_png);
            }else if(layoutPosition == 1){//第二名
                icon_iv.setBackgroundResource(R.drawable.baiyin_png);
            }else{//第三名
                icon_iv.setBackgroundResource(R.drawable.qingtong_png);
            }
        }else{
            icon_iv.setVisibility(View.GONE);
            num.setVisibility(View.VISIBLE);
            // Ranks are one-based, so layout position 3 shows "4".
            num.setText(""+(layoutPosition+1));
        }
        TextView book_name_tv = (TextView) helper.getView(R.id.book_name_tv);
        TextView book_authors_tv = (TextView) helper.getView(R.id.book_authors_tv);
        book_name_tv.setText(item.getGroupName());
        switch (position){
            case 0://频次
                book_authors_tv.setText("频次：" + item.getReadCount());
                break;
            case 1://时间
                // The total is parsed as seconds and multiplied by 1000 because formatDuring
                // expects milliseconds.
                book_authors_tv.setText("时间：" + formatDuring(Long.valueOf(item.getTotal())*1000));
                break;
            case 2://占比
                // The fraction is scaled to a percent and truncated rather than rounded: 0.256
                // gives 25.6 and then shows as 25%.
                book_authors_tv.setText("占比：" + (int)(Double.valueOf(item.getProportion())*100) + "%");
                break;
        }
    }

    /**
     * Splits milliseconds into days, hours and minutes, and drops the day part when it is zero.
     * For example, 90061000 ms gives 1天1小时1分钟 and 3660000 ms gives 1小时1分钟.
     */
    public static String formatDuring(long mss) {

        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        if (days > 0) {
            return days + "天" + hours + "小时" + minutes + "分钟";
        } else {
            return hours + "小时" + minutes + "分钟";
        }
    }
}
