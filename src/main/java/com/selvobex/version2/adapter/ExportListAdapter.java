/*
 * Binds EntityCourse items as subscription columns, showing the title, price, subscriber count,
 * expert name in two views and a cover image, with zhang_num always hidden. The price is blanked
 * when the current price is zero or less. When the owner name is null or empty, both expert views
 * fall back to the nodata string resource.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class ExportListAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public ExportListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final EntityCourse item) {
        // The title id comes from butterknife.R, while every other view id here comes from the
        // app's R.
        TextView title = (TextView) helper.getView(butterknife.R.id.title);
        TextView price = (TextView) helper.getView(R.id.price);
        TextView zhang_num = (TextView) helper.getView(R.id.zhang_num);
        TextView num = (TextView) helper.getView(R.id.num);
        TextView teacher = (TextView) helper.getView(R.id.teacher);
        ImageView courseImg = (ImageView) helper.getView(R.id.courseImg);

        zhang_num.setVisibility(View.GONE);
        title.setText(item.getColumnName());
        // The test reads getCurrentprice but the amount shown comes from getPrice, so a current
        // price of 0 leaves the field empty whatever getPrice returns. Clearing the text keeps a
        // recycled row from showing an old amount.
        if (item.getCurrentprice() <= 0) {
            helper.setText(R.id.price, "");
        } else {
            price.setText("￥" + item.getPrice() + "/元每年");
        }
        num.setText("订阅数：" + item.getFansNum());
        // teacher gets a labelled "专家：" line, while teacher_tab below gets the bare name.
        if (!TextUtils.isEmpty(item.getOwnerName())) {
            teacher.setText("专家：" + item.getOwnerName());
        } else {
            teacher.setText(R.string.nodata);
        }
        if (!TextUtils.isEmpty(item.getOwnerName())) {
            helper.setText(R.id.teacher_tab, item.getOwnerName());
        } else {
            helper.setText(R.id.teacher_tab, R.string.nodata);
        }
        // A logo containing "http" is loaded as is, and any other value is treated as a path under
        // Address.IMAGE_NET.
        if (item.getLogo() != null && item.getLogo().contains("http")) {
            GlideUtil.loadImage(context, item.getLogo(), courseImg);

        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.getLogo(), courseImg);

        }
    }

}
