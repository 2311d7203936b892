/*
 * Binds one LiveBean into a row of the layout passed in: teacher names, column name, a live-count
 * line, a publish-time line and a rounded cover. That layout must hold the views name, tv_name,
 * time, tv_time and iv_img.
 */
package com.selvobex.expert.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.LiveBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * An expert's live columns in the rows of ExpertLiveAdapter: name, teachers, publish time and cover.
 */
public class ExpertLiveAdapter2 extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
    private final Context context;

    public ExpertLiveAdapter2(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        TextView name = helper.getView(R.id.name);
        name.setText(item.teacherNames);
        helper.setText(R.id.tv_name, item.columnName);
        helper.setText(R.id.time, "直播数量 " + item.liveCount);
        helper.setText(R.id.tv_time, item.publishTime + "  发表了新的课程");
        ImageView iv_img = helper.getView(R.id.iv_img);
        // A cover path containing "http" is loaded as given, and any other value gets
        // Address.IMAGE_NET put in front; both are drawn with corner radius 5.
        if (item.columnImg != null && item.columnImg.contains("http")) {
            GlideUtil.loadRoundedImage(context, item.columnImg, iv_img, 5);
        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + item.columnImg, iv_img, 5);
        }
    }
}
