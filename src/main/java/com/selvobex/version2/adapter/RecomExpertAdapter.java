/*
 * Binds recommended expert columns: the name, a popularity count shortened at 10000 and above, a
 * logo, and a background chosen by row position.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ExpertListEntity;

import java.text.DecimalFormat;

public class RecomExpertAdapter extends BaseQuickAdapter<ExpertListEntity.EntityBean.ListBean, BaseViewHolder> {
    private Context context;

    public RecomExpertAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListEntity.EntityBean.ListBean bean) {
        helper.setText(R.id.name, "" + bean.getColumnName());
        // Counts of 10000 and up are divided as floats and formatted with one decimal, so 12345
        // becomes 1.2 followed by the ten-thousands suffix; smaller counts print unchanged.
        if (bean.getClickCount() >= 10000) {
            helper.setText(R.id.num, "人气" + new DecimalFormat("0.0").format(bean.getClickCount() / 10000f) + "万");
        } else {
            helper.setText(R.id.num, "人气" + bean.getClickCount());
        }


        ImageView icon = helper.getView(butterknife.R.id.icon);
        LinearLayout content = helper.getView(R.id.content);

        // Backgrounds cycle every four rows by adapter position modulo 4, so position 5 takes the
        // second drawable.
        if (helper.getAdapterPosition() % 4 == 0) {
            content.setBackgroundResource(R.drawable.qianhuangbai_png);
        } else if (helper.getAdapterPosition() % 4 == 1) {
            content.setBackgroundResource(R.drawable.qianzibai_png);
        } else if (helper.getAdapterPosition() % 4 == 2) {
            content.setBackgroundResource(R.drawable.qianhongbai_png);
        } else if (helper.getAdapterPosition() % 4 == 3) {
            content.setBackgroundResource(R.drawable.qingbai_png);
        }

        // Logos containing "http" are loaded as given; anything else, including null, gets the
        // Address.IMAGE_NET prefix, so a null logo becomes that prefix followed by "null".
        if (bean.getLogo() != null && bean.getLogo().contains("http")) {
            GlideUtil.loadImage(context, bean.getLogo(), icon);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + bean.getLogo(), icon);
        }
    }

}
