/*
 * Lists group members for the group management screen, showing different actions to the group
 * owner and to other members. The owner sees ban and kick buttons, while other members see a
 * follow toggle that is hidden on their own row. Each action shows loading and hands the user id
 * and the row's adapter position to the activity, which does the request and updates the row. The
 * current user id is read from preferences once, when the adapter is built.
 */
package com.selvobex.version2.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.GroupManageActivity;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.model.ViewList;

public class GroupManageAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private GroupManageActivity context;
    private int isHeadman;
    private int userId;

    public GroupManageAdapter(int layoutResId, GroupManageActivity context, int isHeadman) {
        super(layoutResId);
        this.context = context;
        this.isHeadman = isHeadman;
        // Read only once, so a later change of login is not picked up by this adapter; -1 means no
        // stored user.
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ViewList item) {
        ImageView headman1 = helper.getView(R.id.group_headman_img);
        // Avatar values containing "http" are used as full URLs, others are appended to IMAGE_NET.
        if (item.getUserAvatar() != null && item.getUserAvatar().contains("http")) {
            GlideUtil.loadImageUser(context, item.getUserAvatar(), headman1);
        } else {
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + item.getUserAvatar(), headman1);
        }
        TextView group_headman_name = helper.getView(R.id.group_headman_name);
        group_headman_name.setText(item.getUserName());
        TextView group_forbidden = helper.getView(R.id.group_forbidden);
        TextView group_attention = helper.getView(R.id.group_attention);
        TextView group_report = helper.getView(R.id.group_report);
        // Only an isHeadman value of exactly 1 takes the owner branch; every other value gets the
        // member view.
        if (isHeadman == 1) {
            //是群主
            helper.getView(R.id.group_attention).setVisibility(View.GONE);
            helper.getView(R.id.group_forbidden).setVisibility(View.VISIBLE);
            helper.getView(R.id.group_kick).setVisibility(View.VISIBLE);
            // A speak value of 2 shows the unban label; any other value shows the ban label.
            if (item.getSpeak() == 2) {
                group_forbidden.setText("解除禁言");
            } else {
                group_forbidden.setText("禁言");
            }

        } else {
            helper.getView(R.id.group_attention).setVisibility(View.VISIBLE);
            helper.getView(R.id.group_forbidden).setVisibility(View.GONE);
            helper.getView(R.id.group_kick).setVisibility(View.GONE);
            if (item.getIsAttention() == 1) {
                group_attention.setText("取消关注");
            } else {
                group_attention.setText("关注");
            }

            // The follow toggle is hidden on the row for the current user, so nobody can follow
            // themselves.
            if (userId == item.getUserId()) {
                group_attention.setVisibility(View.GONE);
            } else {
                group_attention.setVisibility(View.VISIBLE);
            }
        }

        group_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.goToReport(item.getUserId() + "");
            }
        });

        headman1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getUserId() + "");
                context.openActivity(UserMainActivity.class, bundle);
            }
        });

        group_forbidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown here and left for the activity to close once its request ends.
                context.showLoading();
                // The flag sent flips with the current state: speak 2 sends 1, any other value
                // sends 2.
                if (item.getSpeak() == 2) {
                    // The adapter position is read at click time so it still matches the row after
                    // items before it are added or removed.
                    context.getHomeGroupBanned(1, item.getUserId(), helper.getAdapterPosition());
                } else {
                    context.getHomeGroupBanned(2, item.getUserId(), helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.group_kick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showLoading();
                // Kick always passes the value 2 together with the member's id and current row
                // position.
                context.getHomeGroupDelete(2, item.getUserId(), helper.getAdapterPosition());
            }
        });

        group_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showLoading();
                if (item.getIsAttention() == 1) {
                    context.getNoLike(item.getUserId() + "", helper.getAdapterPosition());
                } else {
                    context.getLike(item.getUserId() + "", helper.getAdapterPosition());
                }
            }
        });


    }
}
