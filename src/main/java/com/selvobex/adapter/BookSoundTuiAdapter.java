/*
 * Shows courses as rows with a circular cover and title, in one of two modes fixed at
 * construction. With bookSound true a row hides the name and shows a price; otherwise it shows the
 * course title as the name, the lesson count and the view count. The source icon is hidden on
 * every row.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class BookSoundTuiAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;
    /**
     * Boxed from the constructor's primitive argument, so it is never null when unboxed in
     * convert.
     */
    private Boolean bookSound;

    public BookSoundTuiAdapter(boolean bookSound, int layoutId, Context context, @Nullable List<EntityCourse> data) {
        super(layoutId, data);
        this.context = context;
        this.bookSound = bookSound;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        helper.setText(R.id.title, item.getName());
        ImageView imageView = helper.getView(com.selvobex.shiyou.R.id.img);
        ImageView imgType = helper.getView(com.selvobex.shiyou.R.id.qq_icon);
        imgType.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getMobileLogo()) && item.getMobileLogo().contains("http"))
            GlideUtil.loadCircleeImage(context, item.getMobileLogo(), imageView);
        else
            GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + item.getMobileLogo(), imageView);

        if (bookSound) {
            helper.setGone(com.selvobex.shiyou.R.id.name, false);
            // isPay is compared as a string: "0" shows the free string, and any other value, null
            // included, shows sourceprice with the currency suffix.
            if ("0".equals(item.getIsPay())) {
                helper.setText(com.selvobex.shiyou.R.id.price, com.selvobex.shiyou.R.string.free);
            } else {
                helper.setText(com.selvobex.shiyou.R.id.price, item.getSourceprice() + "油币");
            }
            helper.setGone(com.selvobex.shiyou.R.id.price, true);
        } else {
            // The name view's visibility is not set in this mode, so it keeps the layout's
            // default.
            if (item.getTitle() != null) {
                helper.setText(com.selvobex.shiyou.R.id.name, item.getTitle());
            } else {
                helper.setText(com.selvobex.shiyou.R.id.name, com.selvobex.shiyou.R.string.nodata);
            }
            helper.setText(com.selvobex.shiyou.R.id.fansNum, item.getLessionnum() + "集");
            // viewcount is shown as given with a ten-thousand unit suffix, e.g. 3 becomes "3万"; no
            // scaling is done here.
            helper.setText(com.selvobex.shiyou.R.id.price, item.getViewcount() + "万");
        }

    }
}
