/*
 * Shows TagBean tags in item_home_tag rows as a name plus a circular image, with the source fields
 * chosen by the constructor type. Type 2 uses name and categoryImg; every other type uses
 * subjectName and image. Image values containing "http" load as they are, and all others are
 * prefixed with Address.IMAGE_NET.
 */
package com.selvobex.aversion3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.TagBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class HomeTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private Context context;
    private int type;

    public HomeTagAdapter(Context context, int type) {
        super(R.layout.item_home_tag);
        this.context = context;
        this.type = type;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {


        TextView name = (TextView) helper.getView(R.id.tv_name);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);

        if (2 == type){
            name.setText(item.name);

            // A null categoryImg fails the first check and loads IMAGE_NET + "null". A value such
            // as "/c/1.png" loads IMAGE_NET + "/c/1.png".
            if (item.categoryImg != null && item.categoryImg.contains("http")){
                GlideUtil.loadDefaultCircleHeadImage(context, item.categoryImg, imageView);
            } else {
                GlideUtil.loadDefaultCircleHeadImage(context, Address.IMAGE_NET + item.categoryImg, imageView);
            }
        }else {
            name.setText(item.subjectName);

            // The same prefix rule applies to the image field of every non-2 type, so a null image
            // also ends up as IMAGE_NET + "null".
            if (item.image != null && item.image.contains("http")){
                GlideUtil.loadDefaultCircleHeadImage(context, item.image, imageView);
            } else {
                GlideUtil.loadDefaultCircleHeadImage(context, Address.IMAGE_NET + item.image, imageView);
            }
        }
    }
}
