/*
 * Binds course search results into rows with the course name, the owner name and a circular logo,
 * always showing the top view.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class SearchTypeVideoAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    private int type;

    public SearchTypeVideoAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder holder, EntityCourse course) {
        ImageView img = holder.getView(R.id.img);
        holder.setText(R.id.title, course.getName());
        holder.setText(R.id.name, course.getOwnerName());
        holder.getView(R.id.view_top).setVisibility(View.VISIBLE);
        // Logo values containing "http" are loaded as full URLs, others get the IMAGE_NET prefix,
        // and a null logo starts no load.
        if (course.getMobileLogo() != null) {
            if (course.getMobileLogo().contains("http")) {
                GlideUtil.loadCircleeImage(context, course.getMobileLogo(), img);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + course.getMobileLogo(), img);
            }

        }
    }

}
