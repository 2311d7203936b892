/*
 * Binds live-session ViewList items: the name in two views, a start-time line, a publish-time line
 * and a rounded cover image. The image URL is used directly when it contains "http" and is
 * otherwise prefixed with Address.IMAGE_NET, and both branches pass the same radius argument of 5.
 */
package com.selvobex.version2.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class ExpertLiveAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Activity context;

    public ExpertLiveAdapter(int layoutResId, Activity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        // The same getName value fills both the name and tv_name views.
        TextView name = helper.getView(R.id.name);
        name.setText(item.getName());
        helper.setText(R.id.tv_name, item.getName());
        // Start time and publish time come from different getters, getStartTime and getTime, and
        // each gets its own fixed label.
        helper.setText(R.id.time, "直播时间 " + item.getStartTime());
        helper.setText(R.id.tv_time, item.getTime() + "  发表了新的课程");
        ImageView iv_img = helper.getView(R.id.iv_img);
        if (item.getImgUrl() != null && item.getImgUrl().contains("http")) {
            GlideUtil.loadRoundedImage(context, item.getImgUrl(), iv_img,5);

        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + item.getImgUrl(), iv_img, 5);

        }
    }


}
