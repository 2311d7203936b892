/*
 * Binds ExpertListBean entries into item_hot_expert rows with nickname, signature and avatar.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class HotExpertAdapter extends BaseQuickAdapter<ExpertListBean, BaseViewHolder> {
    private Context context;

    public HotExpertAdapter(Context context) {
        super(R.layout.item_hot_expert);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListBean item) {
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_desc, item.signature);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_head);
        // An avatar containing "http" loads directly; any other value is prefixed with
        // Address.IMAGE_NET, so a null avatar becomes IMAGE_NET + "null".
        if (item.avatar != null && item.avatar.contains("http")) {
            GlideUtil.loadImage(context, item.avatar, imageView);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.avatar, imageView);
        }
    }
}
