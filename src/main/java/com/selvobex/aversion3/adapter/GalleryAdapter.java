/*
 * Shows CategoryData items in a layout supplied by the caller; the type given at construction
 * picks the fields. Type 1 binds the case name and case image into a SelectableRoundedImageView,
 * and type 2 binds the picture name and picture URL into a plain ImageView.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.CategoryData;
import com.selvobex.shiyou.R;
import com.selvobex.utils.GlideUtil;
import com.selvobex.view.SelectableRoundedImageView;

public class GalleryAdapter extends BaseQuickAdapter<CategoryData, BaseViewHolder> {
    private Context context;
    private int type;

    public GalleryAdapter(int layoutResId, Context context, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CategoryData item) {

        // For any type other than 1 or 2 nothing is bound, so the row keeps whatever the layout or
        // an earlier bind left in it.
        if (1 == type){
            // The cast requires the type-1 layout to declare iv_img as a
            // SelectableRoundedImageView; any other view class throws ClassCastException.
            SelectableRoundedImageView imageView = (SelectableRoundedImageView) baseViewHolder.getView(R.id.iv_img);

            baseViewHolder.setText(R.id.tv_name, item.getCaseName());

            String caseImg = item.getCaseImg();
            GlideUtil.loadImage(context, caseImg, imageView);
        } else if (2 == type){
            baseViewHolder.setText(R.id.tv_name, item.getPicName());

            GlideUtil.loadImage(context, item.getPicUrl(), (ImageView) baseViewHolder.getView(R.id.iv_img));
        }
    }
}
