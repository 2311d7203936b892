/*
 * Lists recorded courses (EntityCourse) with name, expert name behind a label, add time and a
 * cover image loaded through GlideUtil.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class BookPlaybackAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public BookPlaybackAdapter(int layoutId, Context context, @Nullable List<EntityCourse> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(com.selvobex.shiyou.R.id.teacher_name,"专家："+ item.getOwnerName());
        // With no add time the time view is not touched, so a recycled row keeps the time of the
        // item it showed before.
        if (item.getAddtime() != null) {
            helper.setText(R.id.time, item.getAddtime());

        }
        ImageView imageView = helper.getView(com.selvobex.shiyou.R.id.courseImg);
        // TextUtils.isEmpty treats null and empty logos alike: both fall to the Address.IMAGE_NET
        // branch, as do relative paths.
        if (!TextUtils.isEmpty(item.getMobileLogo()) && item.getMobileLogo().contains("http"))
            GlideUtil.loadImage(context, item.getMobileLogo(), imageView);
        else
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.getMobileLogo(), imageView);

    }
}
