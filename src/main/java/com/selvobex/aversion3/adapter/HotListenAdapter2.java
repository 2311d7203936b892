/*
 * Shows EntityCourse items in the item_hot_book cell layout with the course name, the fixed label
 * 有声书 (audiobook) and a rounded mobileLogo cover.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class HotListenAdapter2 extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public HotListenAdapter2(Context context) {
        super(R.layout.item_hot_book);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse course) {
        helper.setText(R.id.tv_name,course.getName());

        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_type,"有声书");

        // A logo that is non-empty and contains "http" loads as it is. Null, empty or relative
        // values are prefixed with Address.IMAGE_NET, so "x/1.png" loads IMAGE_NET + "x/1.png".
        if (!TextUtils.isEmpty(course.getMobileLogo()) && course.getMobileLogo().contains("http")){
            GlideUtil.loadRoundedImage(context,course.getMobileLogo(),imageView,5);
        } else {
            GlideUtil.loadRoundedImage(context,Address.IMAGE_NET + course.getMobileLogo(),imageView,5);
        }
    }
}
