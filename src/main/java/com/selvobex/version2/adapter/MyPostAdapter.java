/*
 * Fills each row of the post list from a ViewList: author name, title, date, comment and favourite
 * counts, author avatar and the first post image. The more button is shown or hidden by the item's
 * cream status. A tap on it hands the post id, status, current adapter position and parsed comment
 * count to MyPostActivity.showMore, which decides what happens next.
 */
package com.selvobex.version2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.version2.activity.MyPostActivity;
import com.selvobex.version2.model.ViewList;

public class MyPostAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {


    public MyPostAdapter(int layoutResId, MyPostActivity context) {
        super(layoutResId);
        this.context = context;
    }

    private MyPostActivity context;

    @Override
    protected void convert(final BaseViewHolder helper, final ViewList item) {
        helper.setText(R.id.name, item.getUserName());
        helper.setText(R.id.title, item.getTitle());

        TextView delete = helper.getView(R.id.more);

        RelativeLayout rl_main = helper.getView(R.id.rl_main);

        LinearLayout itemView = helper.getView(R.id.ll_bottom);

        // Only the first ten characters of the creation date are shown, such as the day part of a
        // longer date-time string. Null or shorter values give an empty label.
        if (item.getCreateDate() != null && item.getCreateDate().length() >= 10) {
            helper.setText(R.id.time, item.getCreateDate().substring(0, 10));
        } else {
            helper.setText(R.id.time, "");
        }

        helper.setText(R.id.comments, "评论" + item.getCommentNum());
        helper.setText(R.id.collect, "收藏" + item.getLikeNum());

        if (item.getCreamStatus() == 1 || item.getCreamStatus() == 2) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }

        ImageView icon = helper.getView(R.id.icon);
        GlideUtil.loadImageUser(context, Address.IMAGE_NET + item.getUserThumbImg(), icon);

        ImageView post_icon = (ImageView) helper.getView(R.id.post_icon);

        String topicImgs = item.getTopicImgs();
        // Images arrive as one comma-separated string and only the first is shown. When it is
        // shown, the bottom bar gets 30dp of top padding, converted to pixels; otherwise it gets
        // none. A value such as "," splits to an empty array and takes the hidden branch.
        if (!TextUtils.isEmpty(topicImgs)) {
            String[] split = topicImgs.split(",");
            if (split.length > 0) {
                post_icon.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, split[0], post_icon);
                itemView.setPadding(0, ScreenUtil.getInstance(context).dip2px(30), 0, 0);
            } else {
                post_icon.setVisibility(View.GONE);
                itemView.setPadding(0, 0, 0, 0);
            }
        } else {
            post_icon.setVisibility(View.GONE);
            itemView.setPadding(0, 0, 0, 0);

        }


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time through getAdapterPosition rather than
                // captured in convert, so it reflects any moves since the row was bound.
                context.showMore(item.getId(), item.getCreamStatus(),
                        helper.getAdapterPosition(), Integer.parseInt(item.getCommentNum()));
            }
        });
    }
}
