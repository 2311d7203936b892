/*
 * Renders a ranked list of columns, each with a rank marker, the column name, a popularity figure
 * and a logo. The rank comes from the holder's adapter position rather than from the item, so the
 * list order decides the rank. Adapter positions 1, 2 and 3 get medal images and hide the number,
 * and every other position shows the position itself as text. Click counts of 10000 or more are
 * shown in units of ten thousand with one decimal place.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ExpertListEntity;

import java.text.DecimalFormat;

public class ExpertRankAdapter extends BaseQuickAdapter<ExpertListEntity.EntityBean.ListBean, BaseViewHolder> {
    private Context context;

    public ExpertRankAdapter(int i, Context context) {
        super(i);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListEntity.EntityBean.ListBean item) {
        TextView num = (TextView) helper.getView(R.id.num);
        TextView name = (TextView) helper.getView(R.id.name);
        TextView rank_num = (TextView) helper.getView(R.id.rank_num);
        ImageView img = (ImageView) helper.getView(R.id.img);
        ImageView num_img = (ImageView) helper.getView(R.id.num_img);
        LinearLayout num_lin = (LinearLayout) helper.getView(R.id.num_lin);
        // the first three ranks show a medal instead of the number
        if (helper.getAdapterPosition() == 1) {
            // Positions are compared with 1, 2 and 3, so the medals go to adapter positions 1 to 3
            // while position 0 takes the numeric branch.
            num_img.setBackgroundResource(R.drawable.huangjin_png);
            num_img.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
            num_lin.setVisibility(View.GONE);
        } else if (helper.getAdapterPosition() == 2) {
            num_img.setBackgroundResource(R.drawable.baiyin_png);
            num_img.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
            num_lin.setVisibility(View.GONE);

        } else if (helper.getAdapterPosition() == 3) {
            num_img.setBackgroundResource(R.drawable.qingtong_png);
            num_img.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
            num_lin.setVisibility(View.GONE);
        } else {
            // The adapter position is shown directly, so position 7 shows "7". Every branch sets
            // the visibility of num_img, num and num_lin, so a recycled row never keeps the other
            // branch's state.
            num.setText(helper.getAdapterPosition() + "");
            num_img.setVisibility(View.GONE);
            num.setVisibility(View.VISIBLE);
            num_lin.setVisibility(View.VISIBLE);
        }

        name.setText(item.getColumnName());
        if (item.getClickCount() >= 10000) {
            // 12345 clicks become 1.2345 and are formatted with "0.0" as "1.2", giving "人气1.2万". A
            // count of 9999 goes to the else branch and is shown raw.
            rank_num.setText("人气" + new DecimalFormat("0.0").format((float) item.getClickCount() / (float) 10000) + "万");
        } else {
            rank_num.setText("人气" + item.getClickCount());

        }
        String logo = item.getLogo();
        // Logos containing "http" are loaded as is, and any other value is prefixed with
        // Address.IMAGE_NET.
        if (logo != null && logo.contains("http")) {
            GlideUtil.loadImage(context, item.getLogo(), img);

        } else {
            GlideUtil.loadImage(context,Address.IMAGE_NET + item.getLogo(), img);

        }

    }
}
