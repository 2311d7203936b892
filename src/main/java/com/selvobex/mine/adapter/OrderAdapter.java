/*
 * Fills each order row with the item name, the coin amount followed by "油币", a type label from
 * StringUtils.orderTypeLabel and a rounded item image.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.OrderBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.view.StringUtils;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    private Context context;

    public OrderAdapter(Context context) {
        super(R.layout.item_order);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean item) {
        holder.setText(R.id.tv_title, item.waresName);
        holder.setText(R.id.tv_price, item.coinStr + " 油币");
        holder.setText(R.id.tv_type, StringUtils.orderTypeLabel(item.orderType));
        ImageView iv_img = holder.getView(R.id.iv_img);
        // An image string containing "http" loads directly. Anything else, including null, is
        // treated as a path under Address.IMAGE_NET. The corner radius is 5.
        if (item.waresImg != null && item.waresImg.contains("http")) {
            GlideUtil.loadRoundedImage(context, item.waresImg, iv_img,5);
        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + item.waresImg, iv_img,5);
        }
    }
}
