/*
 * Shows each ranking entry as one list row. The first image in the entry's image list becomes the
 * avatar, with a bundled logo as the fallback, and the vote count, rank number and title fill
 * three text views. The Context passed in is kept only for loading images.
 */
package com.selvobex.community.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.RankBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;

/**
 * 排行榜
 */
public class RankListAdapter extends BaseQuickAdapter<RankBean, BaseViewHolder> {


    /**
     * Context handed to ImageUtils whenever an avatar is loaded.
     */
    private Context context;

    public RankListAdapter(Context context) {
        super(R.layout.item_activity_rank);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_no = helper.getView(R.id.tv_no);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_num = helper.getView(R.id.tv_num);

        // A null or empty image list sets the bundled logo explicitly, so a recycled row never
        // keeps the previous entry's avatar.
        if (item.imageList != null && item.imageList.size() > 0) {
            ImageUtils.setImageLogo(context, item.imageList.get(0), iv_head);

        } else {
            iv_head.setImageResource(R.drawable.logo);
        }
        // String.valueOf makes sure the numbers are shown as text, because TextView.setText(int)
        // would read an int as a string resource id.
        tv_num.setText(String.valueOf(item.voteNum));
        tv_no.setText(String.valueOf(item.rowNum));
        tv_name.setText(item.title);
    }

}
