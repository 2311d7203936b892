/*
 * Binds each purchased e-book record into a list row with its name, cover, word count, pay time
 * and editor. A badge image is shown or hidden from the book's source value. Covers load through
 * GlideUtil's circle loader, with the shared image host prefixed to relative paths.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

/**
 * 已购买列表
 */
public class MyPurchasedAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public MyPurchasedAdapter(int layoutResId,Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getEbookName());
        ImageView imageView=(ImageView) helper.getView(com.selvobex.shiyou.R.id.isTencent_img);
        // Only the value 1 hides the badge; every other source value shows it, and both branches
        // set visibility so recycled rows are reset.
        if(item.getEbookFrom()==1){
            imageView.setVisibility(View.GONE);//不是QQ图书
        }else{
            imageView.setVisibility(View.VISIBLE);//腾讯图书
        }
        ImageView courseImg=(ImageView) helper.getView(com.selvobex.shiyou.R.id.img);
        // Only null is checked here, so an empty string takes the prefix branch and loads
        // IMAGE_NET alone.
        if(item.getEbookImg()!=null && item.getEbookImg().contains("http")){
            GlideUtil.loadCircleeImage(context,item.getEbookImg(),courseImg);
        }else{
            GlideUtil.loadCircleeImage(context,Address.IMAGE_NET+item.getEbookImg(),courseImg);
        }

        // The word count is shown with the character unit suffix, e.g. 5000 becomes "5000字".
        helper.setText(com.selvobex.shiyou.R.id.word_num, item.getWordNum()+"字");
        helper.setText(R.id.time,item.getPayTimeStr());
        helper.setText(com.selvobex.shiyou.R.id.editor, item.getEditor());
    }
}
