/*
 * Binds EntityCourse items into expert rows that show the owner name, article count, follower
 * count, title and a circular logo. The logo string is used as is when it contains "http", and
 * otherwise it is prefixed with Address.IMAGE_NET.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class ExpertListAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;
    /**
     * The layout and the optional initial list come from the caller, and the list goes straight to
     * the base adapter.
     */
    public ExpertListAdapter(int layoutResId, Context context, @Nullable List<EntityCourse> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        helper.setText(R.id.title_tv, item.getOwnerName());
        helper.setText(R.id.num_wz, item.getArticleNum() + "篇文章");
        helper.setText(R.id.num_gz, item.getFansNum() + "人关注");
        helper.setText(R.id.content_tv, item.getTitle());
        ImageView user_logo = helper.getView(R.id.user_logo);
        // contains("http") matches that text anywhere in the string, not only at the start.
        if (item.getLogo() != null && item.getLogo().contains("http")) {
            GlideUtil.loadCircleHeadImage(context,item.getLogo() , user_logo);
        } else {
            GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + item.getLogo(), user_logo);

        }
    }
}
