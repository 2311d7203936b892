/*
 * Binds e-book rows in a category list; a count value set at construction chooses between a
 * detailed row and a compact row. When count is 0, the row shows info text, the author (or a
 * placeholder) and a coin price for paid books. Any other count leaves only the title and cover.
 * Covers follow the usual rule: load directly if the value contains http, otherwise add the
 * Address.IMAGE_NET prefix. Loading is skipped when the cover is null.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 腾讯课堂 - 全部分类列表适配器
 */
public class BookAllClassListAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    /**
     * Only the value 0 is tested: 0 shows the detail texts, and any other value hides them.
     */
    private int count;

    public BookAllClassListAdapter(int layoutResId, Context context, int count) {
        super(layoutResId);
        this.context = context;
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getEbookName());
        TextView name = helper.getView(com.selvobex.shiyou.R.id.name);
        TextView des = helper.getView(com.selvobex.shiyou.R.id.price);
        ImageView qq_icon = helper.getView(com.selvobex.shiyou.R.id.qq_icon);

        // The icon is always hidden and the author text starts hidden, so only the count branch
        // below can show the author again.
        qq_icon.setVisibility(View.GONE);
        des.setVisibility(View.GONE);
        if (count == 0) {
            name.setVisibility(View.VISIBLE);
            des.setVisibility(View.VISIBLE);

            name.setText(item.getEbookInfo());
            if (item.getAuthor() != null) {
                des.setText(item.getAuthor());
            } else {
                des.setText("暂无");
            }
            TextView price = helper.getView(com.selvobex.shiyou.R.id.tv_coin);
            // A price shows only when it is non-empty and isfree is 2. For example, price "5" with
            // isfree 2 shows "5油币". Every other case clears the text, so a recycled row keeps no
            // old price.
            if(!TextUtils.isEmpty(item.getPrice()) && (item.getIsfree() == 2)) {
                price.setText(item.getPrice() + "油币");
            }else {
                price.setText("");
            }
        } else {
            name.setVisibility(View.GONE);
            des.setVisibility(View.GONE);
        }

        ImageView img = helper.getView(com.selvobex.shiyou.R.id.img);
        // A null cover skips loading.
        if (item.getEbookImg() != null) {
            if (item.getEbookImg().contains("http")) {
                GlideUtil.loadCircleeImage(context, item.getEbookImg(), img);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + item.getEbookImg(), img);
            }
        }
    }
}
