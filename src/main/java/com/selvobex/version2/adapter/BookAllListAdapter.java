/*
 * Binds the all-books rows from a fixed layout: title, author or a no-data string, price and a
 * circular cover. The price reads as free when it is empty or when isfree is 1. Otherwise it shows
 * the price plus the coin unit; for example, price "3" with isfree 0 shows "3油币". Cover values
 * containing http load directly, others get Address.IMAGE_NET in front, and a null cover is not
 * loaded.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 腾讯课堂 - 全部适配器
 */
public class BookAllListAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BookAllListAdapter(Context context) {
        super(R.layout.item_book_tencentall);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getEbookName());

        if (item.getAuthor() != null) {
            helper.setText(R.id.name, item.getAuthor());
        } else {
            helper.setText(R.id.name, R.string.nodata);
        }

        // An empty price wins over isfree, so such rows always read as free.
        if(!TextUtils.isEmpty(item.getPrice())) {
            if(item.getIsfree() == 1) {
                helper.setText(R.id.price, R.string.free);
            } else {
                helper.setText(R.id.price, item.getPrice() + "油币");
            }
        } else {
            helper.setText(R.id.price, R.string.free);
        }

        ImageView img = helper.getView(R.id.img);
        if (item.getEbookImg() != null) {
            if (item.getEbookImg().contains("http")) {
                GlideUtil.loadCircleeImage(context, item.getEbookImg(), img);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + item.getEbookImg(), img);
            }
        }
    }
}
