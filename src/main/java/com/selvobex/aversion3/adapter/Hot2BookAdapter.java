/*
 * Binds EntityPublic e-books into item_hot_book2 rows with name, author and cover.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class Hot2BookAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    private int type;

    public Hot2BookAdapter(Context context, int type) {
        super(R.layout.item_hot_book2);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic ep) {

        helper.setText(R.id.tv_title,ep.getEbookName());
        helper.setText(R.id.tv_author,ep.getAuthor());

        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        // A cover containing "http" loads as it is; any other value, null included, is prefixed
        // with Address.IMAGE_NET. Both branches pass 5 as loadRoundedImage's rounding argument.
        if (ep.getEbookImg() != null && ep.getEbookImg().contains("http")){
            GlideUtil.loadRoundedImage(context,ep.getEbookImg(),imageView,5);
        } else {
            GlideUtil.loadRoundedImage(context,Address.IMAGE_NET + ep.getEbookImg(),imageView,5);
        }
    }
}
