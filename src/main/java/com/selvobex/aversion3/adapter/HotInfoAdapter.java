/*
 * Binds ViewList posts into item_hot_info rows with the title and the first picture from the
 * comma-separated topicImgs.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class HotInfoAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Context context;

    public HotInfoAdapter(Context context) {
        super(R.layout.item_hot_info);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.tv_title,item.getTitle());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);

        String topicImgs = item.getTopicImgs();

        // Null or empty topicImgs loads "" into the view. Otherwise the first comma segment loads,
        // so "a.jpg,b.jpg" loads "a.jpg". A value such as "," splits into zero elements and also
        // loads "". No IMAGE_NET prefix is added.
        if (item.getTopicImgs() != null) {
            String[] split = topicImgs.split(",");
            if (!TextUtils.isEmpty(item.getTopicImgs())) {
                if (split.length > 0) {
                    GlideUtil.loadImage(context, split[0], imageView);
                } else {
                    GlideUtil.loadImage(context, "", imageView);
                }
            } else {
                GlideUtil.loadImage(context, "", imageView);
            }
        }else {
            GlideUtil.loadImage(context, "", imageView);
        }
    }
}
