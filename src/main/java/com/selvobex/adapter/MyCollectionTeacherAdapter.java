/*
 * Binds collected items in one of two forms, chosen by the type string given to the constructor.
 * "jigou" shows an introduction with live and member counts. "teacher" shows the price, the
 * subscriber count, the owner name and the tag. The title and the logo, loaded through ImageUtils,
 * are set for every row.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvobex.shiyou.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.ImageUtils;

import java.util.List;

public class MyCollectionTeacherAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    /**
     * Must be non-null, since convert calls equals on it. For values other than "jigou" and
     * "teacher", convert sets only the title and logo, and the other views keep what the layout or
     * an earlier bind left.
     */
    private String type;
    public MyCollectionTeacherAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data, String type) {
        super(layoutResId, data);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getColumnName());
        TextView zhangNum= helper.getView(R.id.zhang_num);
        TextView num= helper.getView(R.id.num);
        TextView price= helper.getView(R.id.price);
        TextView jigou_content =helper.getView(R.id.jigou_content);
        LinearLayout teacher_lin =helper.getView(R.id.teacher_lin);
        // The jigou form hides the teacher block and the price and shows the introduction text.
        if(type.equals("jigou")){
            teacher_lin.setVisibility(View.GONE);
            jigou_content.setVisibility(View.VISIBLE);
            price.setVisibility(View.GONE);
            jigou_content.setText(item.getIntroduction());
            zhangNum.setText("直播数："+item.getLiveNum()+"");
            num.setText("成员数："+item.getFansNum()+"");
        }else if(type.equals("teacher")){
            // The teacher form hides the chapter count and shows the price with a currency sign.
            zhangNum.setVisibility(View.GONE);
            price.setText("￥"+item.getPrice());
            num.setText("订阅数："+item.getFansNum());
            // A null or empty owner name or tag shows the nodata string instead.
            if(!TextUtils.isEmpty(item.getOwnerName()))
                helper.setText(R.id.teacher,"专家："+item.getOwnerName());
            else
                helper.setText(R.id.teacher,R.string.nodata);
            if(!TextUtils.isEmpty(item.getTagName()))
                helper.setText(R.id.teacher_tab,item.getTagName());
            else
                helper.setText(R.id.teacher_tab,R.string.nodata);
        }

        ImageView courseImg = (ImageView) helper.getView(R.id.courseImg);
        ImageUtils.setImageUrl(context, item.getLogo(), courseImg);
    }
}
