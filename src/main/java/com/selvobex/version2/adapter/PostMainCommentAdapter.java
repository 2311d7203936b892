/*
 * Binds the top-level comments of a post to v2_item_post_comment rows: author, time, text, floor
 * number and avatar, plus a preview of one reply when replies exist. Reply and report taps are
 * forwarded to a single OnRetryClickListener set from outside, while the reply-count link opens
 * CommentDetailsActivity directly. The listener is read at click time, so it can be set before or
 * after rows are bound.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.community.activity.CommentDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class PostMainCommentAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;

    public PostMainCommentAdapter(Context context) {
        super(R.layout.v2_item_post_comment);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ViewList item) {

        TextView huifu_tv = (TextView) holder.getView(R.id.huifu_tv);
        TextView tv_report = (TextView) holder.getView(R.id.tv_report);
        huifu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, reply taps are ignored rather than failing.
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick(item);
                }
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onReportClick(item);
                }
            }
        });


        holder.setText(R.id.name_tv,item.getUserName());
        holder.setText(R.id.time_tv,item.getCreateDate());
        holder.setText(R.id.content_tv,item.getContent());
        holder.setText(R.id.tv_floor,item.getFloor() +"楼");

        final RelativeLayout rl_reply = (RelativeLayout) holder.getView(R.id.huifu_rl);
        // The preview needs both a positive reply count and a non-null child. The child's name and
        // content fill the preview, and the count link reads, for example, "共3条回复 >" for three
        // replies.
        if (item.getReplyCount() > 0 && item.child != null) {
            rl_reply.setVisibility(View.VISIBLE);
            holder.setText(R.id.user_name_tv,item.child.getUserName() + ":");
            holder.setText(R.id.user_time_tv,item.child.getContent());

            TextView user_content_tv = (TextView) holder.getView(R.id.user_content_tv);
            holder.setText(R.id.user_content_tv,"共" + item.getReplyCount() + "条回复 >");

            user_content_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole comment is passed to the details screen as a Serializable extra
                    // under the key "data".
                    bundle.putSerializable("data", item);
                    Intent intent = new Intent(context, CommentDetailsActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            rl_reply.setVisibility(View.GONE);
        }


        ImageView icon = holder.getView(R.id.user_logo);
        String userAvatar = item.getUserAvatar();
        holder.itemView.setTag(holder.getAdapterPosition());
        // Avatars starting with "http" are used as absolute URLs. Anything else, including null,
        // is prefixed with Address.IMAGE_NET as a relative path.
        if (userAvatar != null && userAvatar.startsWith("http")) {
            GlideUtil.loadImageUser(context, userAvatar, icon);
        } else {
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + userAvatar, icon);
        }
    }

    private OnRetryClickListener onRetryClickListener;

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    /**
     * Callback for the two per-row actions; each method receives the bound ViewList, not a
     * position.
     */
    public interface OnRetryClickListener {
        public void onRetryClick(ViewList item);
        public void onReportClick(ViewList item);
    }


}
