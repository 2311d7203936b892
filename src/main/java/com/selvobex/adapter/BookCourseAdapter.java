/*
 * Binds course records to rows in one of two forms, picked by the type given at construction. Both
 * forms fill the same four views, and a logo path without "http" is prefixed before loading.
 */
package com.selvobex.adapter;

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
 * Course or column rows. type "commteacher" shows a teacher's columns (logo, column name, owner,
 * subscribers); any other type ("courseList") shows courses (cover, name, lessons, price).
 */
public class BookCourseAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {

    private final String type;
    private final Context context;

    public BookCourseAdapter(String type, int layoutResId, Context context, @Nullable List<EntityCourse> data) {
        super(layoutResId, data);
        this.type = type;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        String img;
        // Only the exact string "commteacher" picks the column form; any other value, including
        // null, shows courses.
        if ("commteacher".equals(type)) {
            img = item.getLogo();
            helper.setText(R.id.tv_name, item.getColumnName());
            helper.setText(R.id.tv_info, "专家：" + (item.getOwnerName() == null ? "" : item.getOwnerName()));
            // A null count shows as "0" and a null owner as empty.
            helper.setText(R.id.tv_num, "订阅数：" + (item.getFansNum() == null ? "0" : item.getFansNum()));
        } else {
            img = item.getMobileLogo();
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_info, (item.getLessionnum() == null ? "0" : item.getLessionnum()) + "课时");
            // Only isPay "1" shows the price in 油币; any other value, including null, shows 免费.
            helper.setText(R.id.tv_num, "1".equals(item.getIsPay()) ? item.getCurrentprice() + "油币" : "免费");
        }
        // A null logo stays null and is passed on as is.
        if (img != null && !img.contains("http")) {
            img = Address.IMAGE_NET + img;
        }
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtil.loadImage(context, img, iv_img);
    }
}
