/*
 * Binds ebook entries from EntityPublic to recommendation rows showing title, author, a price
 * label that is always made visible, and a circular cover loaded through GlideUtil.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class BookRecAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BookRecAdapter(int layoutId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getEbookName());
        helper.setText(com.selvobex.shiyou.R.id.name, item.getAuthor());
        // Price label rule: an empty or null price, or isfree 1, shows the free string; otherwise
        // the price gets the currency suffix, e.g. "12" becomes "12油币".
        if (!TextUtils.isEmpty(item.getPrice())) {
            if (item.getIsfree()==1){
                helper.setText(com.selvobex.shiyou.R.id.price, com.selvobex.shiyou.R.string.free);
            }else {
                helper.setText(com.selvobex.shiyou.R.id.price, item.getPrice() + "油币");
            }

        } else {
            helper.setText(com.selvobex.shiyou.R.id.price, com.selvobex.shiyou.R.string.free);
        }
        // setGone(true) keeps the price visible.
        helper.setGone(com.selvobex.shiyou.R.id.price, true);
        ImageView imageView = helper.getView(com.selvobex.shiyou.R.id.img);
        // A null cover skips loading, leaving whatever image the recycled view held; non-null
        // paths without http get Address.IMAGE_NET prepended.
        if (item.getEbookImg() != null) {
            if (item.getEbookImg().contains("http"))
                GlideUtil.loadCircleeImage(context, item.getEbookImg(), imageView);
            else
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + item.getEbookImg(), imageView);
        }

    }
}
