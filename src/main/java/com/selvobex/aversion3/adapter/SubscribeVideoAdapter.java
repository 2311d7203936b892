/*
 * Binds order entries to item_video rows, showing the ware's name, its description and a rounded
 * image.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.OrderBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class SubscribeVideoAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    private Context context;

    public SubscribeVideoAdapter(Context context) {
        super(R.layout.item_video);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean bean) {
        helper.setText(R.id.tv_title, bean.waresName);
        helper.setText(R.id.tv_desc, bean.waresInfo);

        ImageView ivImg = helper.getView(R.id.iv_img);
        // The image path is always prefixed with Address.IMAGE_NET. Unlike HotVideoAdapter, this
        // adapter does not check for an absolute URL.
        GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + bean.waresImg, ivImg, 5);
    }
}
