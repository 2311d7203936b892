/*
 * Fills item_hot_video rows from course entities with the name, the owner, a learner count, a
 * price line and a rounded cover. When the owner name is null or empty, a fixed fallback name is
 * shown instead.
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

public class HotVideoAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {

    private Context context;

    public HotVideoAdapter(Context context) {
        super(R.layout.item_hot_video);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse course) {
        helper.setText(R.id.tv_title, course.getName());
        helper.setText(R.id.tv_nick_name, course.getOwnerName()!= null && !"".equals(course.getOwnerName()) ? course.getOwnerName():"示例书苑");
        helper.setText(R.id.tv_num, course.getViewcount() + "人学习");
        // A course whose isPay is "1" also shows its source price in 油币. For example, lesson count
        // 12 and price 30 give "12<unit>/30油币"; an unpaid course shows only "12<unit>".
        if (course.getIsPay().equals("1")) {
            helper.setText(R.id.tv_price, course.getLessionnum() + course.kpointUnit + "/" + course.getSourceprice() + "油币");
        } else {
            helper.setText(R.id.tv_price, course.getLessionnum() + course.kpointUnit);
        }

        ImageView ivImg = helper.getView(R.id.iv_img);
        // Uses the same URL rule as the other adapters: text containing "http" is absolute, and
        // anything else, including empty, is prefixed with Address.IMAGE_NET.
        if (!TextUtils.isEmpty(course.getMobileLogo()) && course.getMobileLogo().contains("http")) {
            GlideUtil.loadRoundedImage(context, course.getMobileLogo(), ivImg, 5);
        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + course.getMobileLogo(), ivImg, 5);
        }
    }
}
