/*
 * Shows ebook search entries in a RecyclerView with a fixed item layout, filling title, author, a
 * source icon, a visible price label and a circular cover; the title is written plain, with no
 * keyword highlighting.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.SeachEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class BookSeachDayAdapter extends BaseQuickAdapter<SeachEntity.Entity.DataList, BaseViewHolder> {
    private Context context;

    public BookSeachDayAdapter(Context context) {
        super(R.layout.item_book_shiyoy2);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeachEntity.Entity.DataList item) {
        String bookName = item.getEbookName();
        // An empty or null name leaves the previous title on a recycled row.
        if (!TextUtils.isEmpty(bookName)) {
            helper.setText(butterknife.R.id.title, bookName);
        }

        helper.setText(R.id.name, item.getAuthor());
        ImageView qq_icon=helper.getView(R.id.qq_icon);
        // Only ebookFrom 2 shows the icon; the else branch hides it again on reused views.
        if(item.getEbookFrom()==2){
          qq_icon.setVisibility(View.VISIBLE);
          qq_icon.setImageResource(R.drawable.qqicon);
        }else {
            qq_icon.setVisibility(View.GONE);
        }
        helper.setGone(R.id.price, true);
        // An empty price or isFree 1 gives the free string; otherwise e.g. "8" shows "8油币".
        if (!TextUtils.isEmpty(item.getPrice())) {
            if (item.getIsFree() == 1) {
                helper.setText(R.id.price, R.string.free);
            } else {
                helper.setText(R.id.price, item.getPrice() + "油币");
            }

        } else {
            helper.setText(R.id.price, R.string.free);
        }


        // A null cover means no load; a path without http gets Address.IMAGE_NET in front.
        if (item.getEbookImg() != null) {
            if (item.getEbookImg().contains("http"))
                GlideUtil.loadCircleeImage(context, item.getEbookImg(), (ImageView) helper.getView(R.id.img));
            else
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + item.getEbookImg(), (ImageView) helper.getView(R.id.img));
        }

    }
}
