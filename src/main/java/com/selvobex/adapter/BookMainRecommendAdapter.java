/*
 * Shows recommended ebooks as rows with a rounded cover, name, description and a price line. The
 * cover path gets Address.IMAGE_NET prepended unless it already contains http.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

import top.zibin.luban.R;

public class BookMainRecommendAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BookMainRecommendAdapter(int layoutId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        ImageView imageView = helper.getView(R.id.image);
        if (item.getEbookImg() != null && item.getEbookImg().contains("http"))
            GlideUtil.loadRoundedImage(context, item.getEbookImg(), imageView, 5);
        else
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + item.getEbookImg(), imageView, 5);
        helper.setText(com.selvobex.shiyou.R.id.tv_title, item.getEbookName());
        helper.setText(com.selvobex.shiyou.R.id.tv_desc, item.getEbookInfo());
        TextView priceTv = helper.getView(com.selvobex.shiyou.R.id.tv_price);

        // The price appears only for an unpaid (isPaid 0) ebook whose isfree is 2, e.g. price 30
        // gives "30油币"; every other row clears the text so a recycled view does not keep an
        // earlier price.
        if (item.getIsPaid() == 0 && item.getIsfree() == 2) {
            priceTv.setText(item.getPrice() + "油币");
        } else {
            priceTv.setText("");
        }

    }
}
