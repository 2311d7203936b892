/*
 * Shows EntityPublic e-books in item_hot_book cells with their name and a rounded cover.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.GlideUtil;

public class HotBookAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    private int type;

    public HotBookAdapter(Context context, int type) {
        super(R.layout.item_hot_book);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic ep) {

        helper.setText(R.id.tv_name,ep.getEbookName());

        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        // ebookImg is passed as stored, with no Address.IMAGE_NET prefix, so it must already be a
        // loadable address.
        GlideUtil.loadRoundedImage(context,ep.getEbookImg(),imageView,5);
    }
}
