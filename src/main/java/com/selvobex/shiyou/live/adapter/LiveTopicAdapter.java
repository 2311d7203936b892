/*
 * Draws live column rows from LiveBean items: name, teachers, live count and picture. The caller
 * picks the row layout, which must contain tv_name, tv_teacher, tv_num and iv_img.
 */
package com.selvobex.shiyou.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.LiveBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * Live column rows: picture, name, teachers and number of lives.
 */
public class LiveTopicAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    private final Context context;

    public LiveTopicAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        helper.setText(R.id.tv_name, item.columnName);
        // Null teacher names give an empty line, so the label text is never shown alone.
        helper.setText(R.id.tv_teacher, item.teacherNames == null ? "" : "讲师：" + item.teacherNames);
        // For example, liveCount 5 gives "共5场直播".
        helper.setText(R.id.tv_num, "共" + item.liveCount + "场直播");
        String img = item.columnImg;
        // Here a path with "http" anywhere in it is kept as it is; any other path gets IMAGE_NET
        // in front, and null stays null.
        if (img != null && !img.contains("http")) {
            img = Address.IMAGE_NET + img;
        }
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(context, img, iv_img);
    }
}
