/*
 * Shows VivaBean items in item_gift_bag rows, with vivaName as the title and titleImage loaded
 * into iv_img.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.VivaBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;

public class GiftBagAdapter extends BaseQuickAdapter<VivaBean, BaseViewHolder> {
    private Context context;

    public GiftBagAdapter(Context context) {
        super(R.layout.item_gift_bag);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VivaBean item) {
        helper.setText(R.id.tv_title,item.vivaName);

        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        // titleImage goes to ImageUtils.setImageUrl exactly as stored. No Address.IMAGE_NET prefix
        // is added in this class, unlike the sibling adapters.
        ImageUtils.setImageUrl(context,item.titleImage,imageView);
    }
}
