/*
 * Fills book category grid cells with a name, an ebook count and an image. For the name and the
 * image it uses the first of two fields that has a value.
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
 * 书城 - 图书分类宫格适配器：首格为本地的“本版专区”（图为 android.resource 地址），其余为分类
 */
public class BooktushuAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BooktushuAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        // getName wins when non-empty, otherwise getSubjectName; getImg is chosen over getImage in
        // the same way below. The count shows as, for example, "12本".
        helper.setText(R.id.title, TextUtils.isEmpty(item.getName()) ? item.getSubjectName() : item.getName());
        helper.setText(R.id.name, item.getEbookCount() + "本");
        ImageView img = helper.getView(R.id.img);
        String url = TextUtils.isEmpty(item.getImg()) ? item.getImage() : item.getImg();
        if (TextUtils.isEmpty(url)) {
            img.setImageResource(R.drawable.icon_book);
        } else if (url.startsWith("android.resource") || url.contains("http")) {
            GlideUtil.loadImage(context, url, img);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + url, img);
        }
    }
}
