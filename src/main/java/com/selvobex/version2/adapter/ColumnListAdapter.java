/*
 * Binds column rows with a name, a popularity count shortened to units of ten thousand, and a logo
 * loaded through GlideUtil.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ExpertListEntity;

import java.text.DecimalFormat;

/**
 * Column (专栏) rows: logo, name and popularity; the layout (item_column or item_column2) is the
 * caller's.
 */
public class ColumnListAdapter extends BaseQuickAdapter<ExpertListEntity.EntityBean.ListBean, BaseViewHolder> {

    private final Context context;

    public ColumnListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getColumnName());
        // From 10000 upward the count is shown in 万 with one decimal: 15000 / 10000f = 1.5 gives
        // "人气1.5万". Below 10000 the raw number is shown, for example "人气9999".
        if (item.getClickCount() >= 10000) {
            helper.setText(R.id.tv_num, "人气" + new DecimalFormat("0.0").format(item.getClickCount() / 10000f) + "万");
        } else {
            helper.setText(R.id.tv_num, "人气" + item.getClickCount());
        }
        String logo = item.getLogo();
        // A logo containing "http" is kept. A relative logo gets Address.IMAGE_NET prepended. A
        // null logo is passed on unchanged.
        if (logo != null && !logo.contains("http")) {
            logo = Address.IMAGE_NET + logo;
        }
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(context, logo, iv_img);
    }
}
