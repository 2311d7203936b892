/*
 * Shows subscriptions using one of two layouts, picked by the type passed to the constructor: type
 * 2 uses item_column and any other type uses item_subscribe_expert. Only the expert layout is
 * filled here. It gets the target's name, its HTML info rendered as styled text and a rounded
 * image under Address.IMAGE_NET.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.SubData;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class SubscribeColumnAdapter extends BaseQuickAdapter<SubData, BaseViewHolder> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime, because the constructor also used it to pick the row
     * layout.
     */
    private int type;

    public SubscribeColumnAdapter(Context context, int type) {
        super(2 == type ? R.layout.item_column : R.layout.item_subscribe_expert);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubData data) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        if (2 != type) {
            helper.setText(R.id.tv_nick_name, data.targetName);
            helper.setText(R.id.tv_desc, Html.fromHtml(data.targetInfo));
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + data.targetImg, ivHead, 5);
        }
    }
}
