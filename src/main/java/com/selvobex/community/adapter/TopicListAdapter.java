/*
 * Fills each row of a topic list with the author's avatar, name, date, title, comment count and
 * collect count. It then picks an image layout from how many images the topic has. Two or more
 * images show a strip of up to three thumbnails and hide the single right-hand image. Exactly one
 * image hides the strip and shows that image on the right, and no images hide both. Each branch
 * sets the visibility of both the strip and the right-hand view, so a recycled row never keeps the
 * previous topic's layout.
 */
package com.selvobex.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.TopicBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;
import com.selvobex.view.SelectableRoundedImageView;

/**
 * 话题列表
 */
public class TopicListAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {


    private Context context;

    public TopicListAdapter(Context context) {
        super(R.layout.item_topic_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        LinearLayout ll_img = helper.getView(R.id.ll_img);
        SelectableRoundedImageView iv_1 = helper.getView(R.id.iv_1);
        SelectableRoundedImageView iv_2 = helper.getView(R.id.iv_2);
        SelectableRoundedImageView iv_3 = helper.getView(R.id.iv_3);
        TextView tv_zan = helper.getView(R.id.tv_zan);
        ImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_date = helper.getView(R.id.tv_date);
        SelectableRoundedImageView iv_right = helper.getView(R.id.iv_right);

        TextView tv_comment = helper.getView(R.id.tv_comment);

        ImageUtils.setImageLogo(context, item.avatar, iv_head);
        tv_title.setText(item.title);
        tv_name.setText(item.nickname);
        tv_date.setText(item.createDate);
        // Both counts go through String.valueOf so they are displayed as text and not looked up as
        // resource ids.
        tv_comment.setText(String.valueOf(item.commentNum));
        tv_zan.setText(String.valueOf(item.collectNum));

        if (item.imageList != null && item.imageList.size() > 0) {
            // This size is at least 1 here, because the outer check has already excluded null and
            // empty lists.
            int size = item.imageList.size();
            if (size > 1) {
                ll_img.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
                // All three slots start INVISIBLE rather than GONE, so a slot that stays empty
                // keeps its space in the strip instead of collapsing.
                iv_1.setVisibility(View.INVISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                iv_3.setVisibility(View.INVISIBLE);
                // With 2 images, iv_1 and iv_2 show them and iv_3 stays invisible. With 5 images,
                // only the first three are shown and the rest are ignored.
                if (size == 2) {
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    ImageUtils.setImageUrl(context, item.imageList.get(0), iv_1);
                    ImageUtils.setImageUrl(context, item.imageList.get(1), iv_2);
                } else if (size >= 3) {
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    ImageUtils.setImageUrl(context, item.imageList.get(0), iv_1);
                    ImageUtils.setImageUrl(context, item.imageList.get(1), iv_2);
                    ImageUtils.setImageUrl(context, item.imageList.get(2), iv_3);
                }

            } else {
                // Exactly one image: the strip is hidden and that image goes into the right-hand
                // view.
                ll_img.setVisibility(View.GONE);
                iv_right.setVisibility(View.VISIBLE);
                ImageUtils.setImageUrl(context, item.imageList.get(0), iv_right);
            }

        } else {
            // No images: both the strip and the right-hand view are hidden.
            ll_img.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        }
    }

}
