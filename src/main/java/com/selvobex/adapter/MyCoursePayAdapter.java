/*
 * Binds each purchased course record into a list row: the name, a fixed purchased label, the
 * lesson count, owner and tag names, and a logo image. BaseQuickAdapter calls convert once per
 * bound row. Owner and tags fall back to the shared no-data string, and logos go through GlideUtil
 * with the shared image host prefix when needed.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class MyCoursePayAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public MyCoursePayAdapter(int layoutResId,Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getName());

        // The price slot always shows the fixed purchased label instead of a price.
        helper.setText(com.selvobex.shiyou.R.id.price, "已购买");
        helper.setText(com.selvobex.shiyou.R.id.zhang_num, item.getLessionnum()+"节课");
        // Hidden on every bind, so a recycled row never shows this counter.
        TextView tv=(TextView) helper.getView(com.selvobex.shiyou.R.id.num);
        tv.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" the same, so both get the no-data string resource.
        if(!TextUtils.isEmpty(item.getOwnerName())){
            helper.setText(com.selvobex.shiyou.R.id.teacher, "专家：" + item.getOwnerName());
        }else{
            helper.setText(com.selvobex.shiyou.R.id.teacher,com.selvobex.shiyou.R.string.nodata);
        }
        if(!TextUtils.isEmpty(item.getColTagNames())){
            helper.setText(com.selvobex.shiyou.R.id.teacher_tab,item.getColTagNames());
        }else{
            helper.setText(com.selvobex.shiyou.R.id.teacher_tab, com.selvobex.shiyou.R.string.nodata);
        }
        ImageView courseImg=(ImageView)helper.getView(com.selvobex.shiyou.R.id.courseImg);
        // A logo containing "http" anywhere is used as a full URL. Otherwise Address.IMAGE_NET is
        // prepended, so "img/a.png" becomes IMAGE_NET + "img/a.png"; a null logo concatenates as
        // the text "null".
        if(!TextUtils.isEmpty(item.getMobileLogo()) && item.getMobileLogo().contains("http")){
            GlideUtil.loadImage(context,item.getMobileLogo(),courseImg);
        }else{
            GlideUtil.loadImage(context, Address.IMAGE_NET+item.getMobileLogo(),courseImg);
        }

    }
}
