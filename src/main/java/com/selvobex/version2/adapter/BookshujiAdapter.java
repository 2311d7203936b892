/*
 * Fills bookshelf grid cells from EntityPublic items. The constructor's count decides which fields
 * give the title and cover. The cover then falls into one of three cases: placeholder, absolute
 * URL, or server-relative path.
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
 * 我的书架 - 书架网格适配器：count 0 为电子书（书名、封面），1 为有声书（课程名、封面）
 */
public class BookshujiAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    /**
     * 0 selects getEbookName and getEbookImg. Any other value selects getName and getMobileLogo.
     */
    private int count;

    public BookshujiAdapter(int layoutResId, Context context, int count) {
        super(layoutResId);
        this.context = context;
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        String img;
        if (count == 0) {
            helper.setText(R.id.title, item.getEbookName());
            img = item.getEbookImg();
        } else {
            helper.setText(R.id.title, item.getName());
            img = item.getMobileLogo();
        }
        ImageView imageView = helper.getView(R.id.img);
        // An empty or null path shows icon_book. A path containing "http" loads as is. Any other
        // path is relative: "a/b.jpg" loads from Address.IMAGE_NET + "a/b.jpg".
        if (TextUtils.isEmpty(img)) {
            imageView.setImageResource(R.drawable.icon_book);
        } else if (img.contains("http")) {
            GlideUtil.loadImage(context, img, imageView);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + img, imageView);
        }
    }
}
