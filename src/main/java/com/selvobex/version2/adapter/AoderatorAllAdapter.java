/*
 * Binds each post row on the moderator's All tab: author name, title, date, author avatar and the
 * first post image. Each row also has a delete button whose label follows the post's delete flag,
 * while the through and refused views are always hidden here. Tapping delete on a post that is not
 * yet deleted hands the post id, the value 1 and the row's current adapter position to
 * AoderatorAllFragment.updateTopicDialog. The adapter sends no request itself; the fragment
 * decides what follows.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.fragment.AoderatorAllFragment;
import com.selvobex.version2.model.ViewList;

/**
 * 圈子精华版主页面 - 全部适配器
 */
public class AoderatorAllAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Context context;
    private AoderatorAllFragment aoderatorAllFragment;

    public AoderatorAllAdapter(int layoutResId, Context context, AoderatorAllFragment aoderatorAllFragment) {
        super(layoutResId);
        this.context = context;
        this.aoderatorAllFragment = aoderatorAllFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList item) {
        helper.setText(R.id.name, item.getUserName());
        helper.setText(R.id.title, item.getTitle());
        // Shows only the first ten characters, which for a date-time string in yyyy-MM-dd HH:mm:ss
        // form is the date part. A null or shorter value skips setText.
        if (item.getCreateDate()!=null && item.getCreateDate().length()>=10) {
            helper.setText(R.id.time, item.getCreateDate().substring(0, 10));
        }
        final TextView gone = helper.getView(R.id.gone);
        TextView through = helper.getView(R.id.through);
        TextView refused = helper.getView(R.id.refused);
        /**
         * 帖子是否已删除：0未删除，1已删除
         */
        if (item.getDelFlag() == 0) {
            gone.setVisibility(View.VISIBLE);
            gone.setText("删除帖子");
        } else if (item.getDelFlag() == 1) {
            gone.setVisibility(View.VISIBLE);
            gone.setText("已删除");
        } else {
            // Any flag other than 0 or 1 hides the delete button entirely.
            gone.setVisibility(View.GONE);
        }
        through.setVisibility(View.GONE);
        refused.setVisibility(View.GONE);
        gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is re-read at click time, so a row marked 1 ignores taps.
                // getAdapterPosition is also taken at click time, so it gives the row's current
                // place in the list rather than its place when it was bound.
                if (item.getDelFlag() == 0) {
                    aoderatorAllFragment.updateTopicDialog(item.getId(), 1, helper.getAdapterPosition());
                }
            }
        });

        ImageView icon = helper.getView(R.id.icon);
        // Avatar URLs containing http load as they are; others get the Address.IMAGE_NET prefix.
        if (item.getUserThumbImg() != null && item.getUserThumbImg().contains("http")) {
            GlideUtil.loadImage(context, item.getUserThumbImg(), icon);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.getUserThumbImg(), icon);
        }

        ImageView post_icon = helper.getView(R.id.post_icon);
        String topicImgs = item.getTopicImgs();
        if (!TextUtils.isEmpty(topicImgs)) {
            // Only the first entry of the comma-separated list is shown. For example,
            // "a.jpg,b.jpg" loads IMAGE_NET + "a.jpg". A string made only of commas, such as ",",
            // splits into an empty array and takes the else branch, which hides the image.
            String[] split = topicImgs.split(",");

            if (split != null && split.length > 0) {
                if (split[0].contains("http")) {
                    GlideUtil.loadImage(context, split[0], post_icon);
                } else {
                    GlideUtil.loadImage(context, Address.IMAGE_NET + split[0], post_icon);
                }
                post_icon.setVisibility(View.VISIBLE);
            } else {
                post_icon.setVisibility(View.GONE);
            }
        } else {
            post_icon.setVisibility(View.GONE);
        }
    }
}
