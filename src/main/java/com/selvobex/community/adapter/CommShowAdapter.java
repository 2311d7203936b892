/*
 * Fills a row, whose layout the caller chooses, from an EntityCourse: course name, owner name and
 * logo. The logo is loaded through GlideUtil with the Context kept from the constructor.
 */
package com.selvobex.community.adapter;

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

/**
 * 服务商展示（点播课程）列表：封面、课程名、讲师。
 */
public class CommShowAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public CommShowAdapter(int layoutResId, Context context, @Nullable List<EntityCourse> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        helper.setText(R.id.show_course_name, item.getName());
        helper.setText(R.id.show_course_teacher, item.getOwnerName());
        ImageView img = helper.getView(R.id.show_course_img);
        String logo = item.getLogo();
        // A logo with "http" anywhere in it is used as it is. Anything else is treated as a server
        // path, so "x.png" loads from Address.IMAGE_NET + "x.png".
        GlideUtil.loadImage(context, logo != null && logo.contains("http") ? logo : Address.IMAGE_NET + logo, img);
    }
}
