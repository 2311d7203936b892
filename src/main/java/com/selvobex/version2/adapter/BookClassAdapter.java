/*
 * Binds library subject categories from a fixed layout. Each row shows the subject name and its
 * book count with the 本 suffix; for example, a count of 12 becomes "12本". It also shows a circular
 * image, loaded from a full URL or from a path relative to Address.IMAGE_NET. Loading is skipped
 * when the image is null.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 图书馆 - 图书分类适配器
 */
public class BookClassAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BookClassAdapter(Context context) {
        // The row layout is fixed here rather than passed in by the caller.
        super(R.layout.item_book_tushu);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getSubjectName());

        helper.setText(R.id.name, item.getEbookCount() + "本");

        ImageView img = helper.getView(R.id.img);
        if (item.getImage() != null) {
            if (item.getImage().contains("http")) {
                GlideUtil.loadCircleeImage(context, item.getImage(), img);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + item.getImage(), img);
            }
        }
    }
}
