/*
 * Fills audio category grid cells with the subject name and an image loaded through GlideUtil,
 * with icon_book as the fallback.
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
 * 有声书 - 音频分类宫格适配器（分类名、分类图）
 */
public class BookyoushengAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BookyoushengAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getSubjectName());
        ImageView img = helper.getView(R.id.img);
        // Here getImage is preferred and getImg is the fallback, the reverse of BooktushuAdapter.
        // A path containing "http" loads unchanged, and any other path gets Address.IMAGE_NET
        // prepended.
        String url = TextUtils.isEmpty(item.getImage()) ? item.getImg() : item.getImage();
        if (TextUtils.isEmpty(url)) {
            img.setImageResource(R.drawable.icon_book);
        } else if (url.contains("http")) {
            GlideUtil.loadImage(context, url, img);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + url, img);
        }
    }
}
