/*
 * Binds each VivaBean to a book list row: its name, a second-category description and a type
 * label. The price view is hidden on every row. Every row in one adapter gets the same label,
 * fixed by the type passed to the constructor. The cover image is loaded through GlideUtil, and
 * relative paths are joined to Address.IMAGE_NET.
 */
package com.selvobex.find.viva.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.VivaBean;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 书籍adapter
 */

public class VivaAdapter extends BaseQuickAdapter<VivaBean, BaseViewHolder> {
    private Context context;
    private int type;//1有声书，其他为电子书

    /**
     * The type is read on every bind, so it cannot be changed per item; one adapter instance shows
     * a single book kind.
     */
    public VivaAdapter(int layoutResId, Context context, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VivaBean item) {
        helper.setText(R.id.title, item.memberName);//标题
        helper.setText(com.selvobex.shiyou.R.id.name, item.memberCategory2Name);//描述
        helper.getView(com.selvobex.shiyou.R.id.price).setVisibility(View.GONE);
        final ImageView iv = helper.getView(com.selvobex.shiyou.R.id.img);
        final ImageView qqIconView = helper.getView(com.selvobex.shiyou.R.id.qq_icon);
        final TextView typeView = helper.getView(com.selvobex.shiyou.R.id.tv_type);
        if (1 == type) {
            typeView.setText("有声书");
        } else {typeView.setText("电子书");}

        if (null != item.memberImg) {
            String mUrl = item.memberImg;
            if (mUrl.contains("http://") || mUrl.contains("https://")) {//网址完整的不需要拼接地址
                GlideUtil.loadCircleeImage(context, mUrl, iv);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + mUrl, iv);
            }
        }
    }
}
