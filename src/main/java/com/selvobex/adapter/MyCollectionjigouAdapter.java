/*
 * Binds each MyJiGouEntity into the collection row layout in its organisation form. The title,
 * introduction, live count and member count are shown, while the price and the teacher block are
 * hidden. The logo is loaded through ImageUtils.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvobex.shiyou.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.MyJiGouEntity;
import com.selvobex.utils.ImageUtils;

import java.util.List;

public class MyCollectionjigouAdapter extends BaseQuickAdapter<MyJiGouEntity, BaseViewHolder> {
    private Context context;
    public MyCollectionjigouAdapter(int layoutResId, Context context, @Nullable List<MyJiGouEntity> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyJiGouEntity item) {
        helper.setText(R.id.title, item.getColumnName());
        TextView price= helper.getView(R.id.price);
        TextView jigou_content =helper.getView(R.id.jigou_content);
        LinearLayout teacher_lin =helper.getView(R.id.teacher_lin);
        TextView zhangNum= helper.getView(R.id.zhang_num);
        TextView num= helper.getView(R.id.num);
        // Visibility is set on every bind, so a row reused from any earlier state still ends with
        // the introduction shown and the price hidden.
        jigou_content.setVisibility(View.VISIBLE);
        price.setVisibility(View.GONE);
        jigou_content.setText(item.getIntroduction());
        zhangNum.setText("直播数："+item.getLiveNum()+"");
        num.setText("成员数："+item.getFansNum()+"");
        // The teacher block is hidden on every bind, since this adapter has no teacher data to
        // fill it.
        teacher_lin.setVisibility(View.GONE);

        ImageView courseImg = (ImageView) helper.getView(R.id.courseImg);
        ImageUtils.setImageUrl(context, item.getLogo(), courseImg);
    }
}
