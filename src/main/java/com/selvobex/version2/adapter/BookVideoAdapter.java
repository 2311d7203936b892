/*
 * Binds course video rows: the course name, the owner name after a fixed expert label, and a logo.
 * The logo is loaded as a full URL when it contains http, or from a path relative to
 * Address.IMAGE_NET otherwise.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selvobex.shiyou.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 腾讯课堂 - 视频适配器
 */
public class BookVideoAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    /**
     * The caller chooses the row layout, which must contain the title, name and img ids used in
     * convert.
     */
    public BookVideoAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        helper.setText(R.id.title, item.getName());
        helper.setText(com.selvobex.shiyou.R.id.name, "专家：" + item.getOwnerName());

        ImageView img = helper.getView(com.selvobex.shiyou.R.id.img);
        if (item.getMobileLogo() != null && item.getMobileLogo().contains("http")) {
            GlideUtil.loadImage(context, item.getMobileLogo(), img);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.getMobileLogo(), img);
        }
    }
}
