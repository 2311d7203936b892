/*
 * Fills item_tag rows with a category's name, its favourite count prefixed by 收藏, and its logo
 * loaded through ImageUtils into the rounded head view.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;
import com.selvobex.version2.model.ViewList;
import com.selvobex.view.SelectableRoundedImageView;

public class TagAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;

    public TagAdapter(Context context) {
        super(R.layout.item_tag);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList list) {
        helper.setText(R.id.tv_name, list.getCatagoryName());
        // favNum is concatenated as a field, so a count of 8 shows as "收藏 8".
        helper.setText(R.id.tv_follow_num, "收藏 " + list.favNum);

        SelectableRoundedImageView ivHead = helper.getView(R.id.iv_head);
        ImageUtils.setImageUrl(context, list.getLogo(), ivHead);
    }
}
