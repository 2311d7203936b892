/*
 * Shows categories in the shared item_tag_list layout with the name, the favourite count and the
 * logo. Unlike TagListAdapter, it offers no favourite toggle.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;
import com.selvobex.version2.model.ViewList;
import com.selvobex.view.SelectableRoundedImageView;

public class PostBarAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;

    public PostBarAdapter(Context context) {
        super(R.layout.item_tag_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList list) {
        helper.setText(R.id.tv_name, list.getCatagoryName());
        helper.setText(R.id.tv_follow_num, "收藏 " + list.favNum);

        SelectableRoundedImageView ivHead = helper.getView(R.id.iv_head);
        ImageUtils.setImageUrl(context, list.getLogo(), ivHead);

        TextView tv_follow = helper.getView(R.id.tv_follow);
        // The layout has a follow button that TagListAdapter uses. It is hidden here, so these
        // rows stay read-only.
        tv_follow.setVisibility(View.GONE);
    }
}
