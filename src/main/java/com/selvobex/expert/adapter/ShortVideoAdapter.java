/*
 * Binds an ExpertListBean into a short-video tile with a fixed layout. It picks the image and
 * title fields by type and shows the play count.
 */
package com.selvobex.expert.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.ExpertListBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * Short-video tiles: cover, title and plays. type 1 is an expert's own videos (image, title);
 * type 2 the user's collected ones (smallvideoImg, smallVideoTitle).
 */
public class ShortVideoAdapter extends BaseQuickAdapter<ExpertListBean, BaseViewHolder> {

    private final Context context;
    /**
     * 2 reads smallvideoImg and smallVideoTitle; any other value reads image and title.
     */
    private final int type;

    public ShortVideoAdapter(Context context, int type) {
        super(R.layout.core_views_item_short_video);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertListBean item) {
        String img = type == 2 ? item.smallvideoImg : item.image;
        helper.setText(R.id.tv_name, type == 2 ? item.smallVideoTitle : item.title);
        // viewNums followed by the play suffix, so 12 gives "12播放".
        helper.setText(R.id.tv_num, item.viewNums + "播放");
        // A relative path gets Address.IMAGE_NET in front; null and paths containing "http" go to
        // the loader unchanged.
        if (img != null && !img.contains("http")) {
            img = Address.IMAGE_NET + img;
        }
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(context, img, iv_img);
    }
}
