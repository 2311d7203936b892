/*
 * Fills each row of the hot-discussion strip with a topic's first image in a rounded image view,
 * its title, and its comment count followed by a label. A topic with no images gets a bundled
 * placeholder instead. The Context given at construction is used only for image loading.
 */
package com.selvobex.community.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.TopicBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;
import com.selvobex.view.SelectableRoundedImageView;

/**
 * 热门讨论
 */
public class TopicHeadAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {


    private Context context;

    public TopicHeadAdapter(Context context) {
        super(R.layout.item_topic_head);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        SelectableRoundedImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_comment = helper.getView(R.id.tv_comment);
        // Setting the placeholder in the else branch stops a recycled row from showing another
        // topic's picture.
        if (item.imageList != null && item.imageList.size() > 0) {
            ImageUtils.setImageUrl(context, item.imageList.get(0), iv_img);

        } else {
            iv_img.setImageResource(R.drawable.yuanjiao);
        }
        tv_title.setText(item.title);
        // Concatenation turns the count into text, so a count of 12 shows as "12讨论".
        tv_comment.setText(item.commentNum + "讨论");
    }

}
