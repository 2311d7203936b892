/*
 * Binds each ActivityBean to the core_views_item_activity row: title, creation date, a two-way
 * status label and the picture. The picture is loaded through GlideUtil with the Context kept from
 * the constructor.
 */
package com.selvobex.community.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.ActivityBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * Activity (活动) rows: picture, title, date and the activity's stage.
 */
public class ActivityListAdapter extends BaseQuickAdapter<ActivityBean, BaseViewHolder> {

    private final Context context;

    public ActivityListAdapter(Context context) {
        super(R.layout.core_views_item_activity);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_time, item.createDate);
        // actStep 0 collects entries, 1 takes part, 2-3 voting / results, 4 ended
        helper.setText(R.id.tv_status, item.actStep == 4 ? "已结束" : "进行中");
        String img = item.actImg;
        // A picture with no "http" in it is treated as a server path, so "a/b.jpg" becomes
        // Address.IMAGE_NET + "a/b.jpg". A null picture skips the prefix and reaches GlideUtil as
        // null.
        if (img != null && !img.contains("http")) {
            img = Address.IMAGE_NET + img;
        }
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(context, img, iv_img);
    }
}
