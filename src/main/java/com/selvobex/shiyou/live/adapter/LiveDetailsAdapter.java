/*
 * Draws each row of a live column's past sessions from a LiveSourceBean: the name, the start time,
 * a status word worked out from liveStatus, and the thumbnail. The context is used only to load
 * the image.
 */
package com.selvobex.shiyou.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.LiveSourceBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 直播专栏的往期课件: 缩略图、名称、开始时间和状态。
 */
public class LiveDetailsAdapter extends BaseQuickAdapter<LiveSourceBean, BaseViewHolder> {

    private final Context context;

    public LiveDetailsAdapter(Context context) {
        super(R.layout.item_live_details);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveSourceBean item) {
        helper.setText(R.id.tv_title, item.sourceName);
        helper.setText(R.id.tv_time, item.startTime);
        String status;
        // The codes are compared as strings, so a null status is handled too: "0" is not started,
        // "1" is live, and anything else, null included, shows replay.
        if ("0".equals(item.liveStatus)) {
            status = "未开始";
        } else if ("1".equals(item.liveStatus)) {
            status = "直播中";
        } else {
            status = "回放";
        }
        helper.setText(R.id.tv_status, status);
        String img = item.sourceImg;
        // Only a path that starts with "http" is kept as it is; any other path gets IMAGE_NET in
        // front, and null is passed to the loader unchanged.
        if (img != null && !img.startsWith("http")) {
            img = Address.IMAGE_NET + img;
        }
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(context, img, iv_img);
    }
}
