/*
 * Reuses the item_hot_book2 layout for EntityCourse items. The course name goes into the title
 * slot, the course title into the author slot, and mobileLogo becomes the rounded cover.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class Hot2ListenAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;


    public Hot2ListenAdapter(Context context) {
        super(R.layout.item_hot_book2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse course) {
        helper.setText(R.id.tv_title,course.getName());
        helper.setText(R.id.tv_author,course.getTitle());

        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        // Follows the same rule as the book variant: a logo containing "http" loads directly, and
        // anything else, including null, gets the Address.IMAGE_NET prefix.
        if (course.getMobileLogo() != null && course.getMobileLogo().contains("http")){
            GlideUtil.loadRoundedImage(context,course.getMobileLogo(),imageView,5);
        } else {
            GlideUtil.loadRoundedImage(context,Address.IMAGE_NET + course.getMobileLogo(),imageView,5);
        }
    }
}
