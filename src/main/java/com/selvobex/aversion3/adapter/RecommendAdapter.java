/*
 * Renders recommended posts in item_recommend rows. Each row shows the category header with its
 * logo, favourite and topic counts, the post title, the view, comment and like counts, and up to
 * three thumbnails. The thumbnails come from a comma-separated URL string, and the strip is hidden
 * when there are none.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.version2.model.ViewList;
import com.selvobex.view.SelectableRoundedImageView;

public class RecommendAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;

    public RecommendAdapter(Context context) {
        super(R.layout.item_recommend);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList list) {
        helper.setText(R.id.tv_title, list.getCategoryName());
        helper.setText(R.id.tv_num, "收藏 " + list.cataFavNum + "   " + "帖子 " + list.getTopicNum());
        helper.setText(R.id.tv_content, list.getTitle());
        // Appending "" turns the number into text, because an int passed straight to setText is
        // read as a string resource id.
        helper.setText(R.id.tv_view_num, list.getReviewNum() + "");
        helper.setText(R.id.tv_comment_num, list.getCommentNum());
        helper.setText(R.id.tv_like_num, list.getLikeNum() + "");

        SelectableRoundedImageView ivHead = helper.getView(R.id.iv_head);
        ImageUtils.setImageUrl(context, list.getCatagoryLogo(), ivHead, R.drawable.logo);

        LinearLayout llImgs = helper.getView(R.id.ll_imgs);
        SelectableRoundedImageView ivImg1 = helper.getView(R.id.iv_img_1);
        SelectableRoundedImageView ivImg2 = helper.getView(R.id.iv_img_2);
        SelectableRoundedImageView ivImg3 = helper.getView(R.id.iv_img_3);
        String topicImgs = list.getTopicImgs();
        // A null string hides the strip. String.split drops trailing empty strings, so a value
        // made only of commas gives a zero-length array and also hides it. An empty string gives
        // one empty element and keeps the strip visible.
        if (topicImgs != null) {
            String[] ss = topicImgs.split(",");
            if (ss.length > 0) {
                llImgs.setVisibility(View.VISIBLE);
                // Image views beyond the number of URLs are cleared, so a recycled row does not
                // show older images.
                if (ss.length >= 3) {
                    // Only the first three URLs are used; for example, "a,b,c,d" loads a, b and c.
                    GlideUtil.loadImage(context, ss[0], ivImg1);
                    GlideUtil.loadImage(context, ss[1], ivImg2);
                    GlideUtil.loadImage(context, ss[2], ivImg3);
                } else if (ss.length >= 2) {
                    GlideUtil.loadImage(context, ss[0], ivImg1);
                    GlideUtil.loadImage(context, ss[1], ivImg2);
                    ivImg3.setImageDrawable(null);
                } else {
                    GlideUtil.loadImage(context, ss[0], ivImg1);
                    ivImg2.setImageDrawable(null);
                    ivImg3.setImageDrawable(null);
                }
            } else {
                llImgs.setVisibility(View.GONE);
            }
        } else {
            llImgs.setVisibility(View.GONE);
        }
    }
}
