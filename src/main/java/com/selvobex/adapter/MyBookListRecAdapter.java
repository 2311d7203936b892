/*
 * Binds each EntityBookPublic to a list row: title, author, a price with a unit suffix, a circular
 * cover image and a source badge.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selvobex.shiyou.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityBookPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class MyBookListRecAdapter extends BaseQuickAdapter<EntityBookPublic, BaseViewHolder> {
    private Context context;

    public MyBookListRecAdapter(int layoutResId,Context context, @Nullable List<EntityBookPublic> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBookPublic item) {
        helper.setText(R.id.title, item.getEbookName());
        helper.setText(R.id.name, item.getAuthor());
        helper.setText(R.id.price, item.getPrice()+"油币");
        // setGone with true shows the price that was just set.
        helper.setGone(R.id.price,true);
        ImageView tencent_tab= helper.getView(R.id.tencent_tab);
        ImageView book_img=helper.getView(R.id.book_img);
        // A cover URL containing "http" loads directly. Any other value, null included, is
        // prefixed with Address.IMAGE_NET, so null becomes IMAGE_NET + "null".
        if(item.getEbookImg() !=null && item.getEbookImg().contains("http")){
            GlideUtil.loadCircleeImage(context, item.getEbookImg(), book_img);
        }else
            GlideUtil.loadCircleeImage(context, Address.IMAGE_NET +item.getEbookImg(), book_img);

        // ebookFrom 2 shows the qqicon badge; any other value hides it, which also clears a badge
        // left on a reused row.
        if(item.getEbookFrom()==2){
            tencent_tab.setVisibility(View.VISIBLE);
            tencent_tab.setImageResource(R.drawable.qqicon);
        }else
            tencent_tab.setVisibility(View.GONE);
    }
}
