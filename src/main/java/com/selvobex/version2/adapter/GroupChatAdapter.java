/*
 * Binds group chat messages into left or right bubbles chosen by each entity's item type, and
 * turns messages made of "-m-" separated pieces into a card instead of plain text. Tapping a card
 * either opens the details page or hands its pieces to the activity's sourceIsDel for other kinds.
 * Tapping the sender's avatar opens an expert page or a user page depending on the sender's type.
 * The activity passed in is used to open those screens.
 */
package com.selvobex.version2.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.WhzyApplication;
import com.selvobex.entity.ChatMessageEntity;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.LogUtils;
import com.selvobex.version2.activity.GroupChatActivity;
import com.selvobex.version2.activity.GroupDetailsActivity;
import com.selvobex.version2.activity.UserMainActivity;

import java.util.List;

public class GroupChatAdapter extends BaseMultiItemQuickAdapter<ChatMessageEntity, BaseViewHolder> {

    private GroupChatActivity context;

    public GroupChatAdapter(GroupChatActivity context, List<ChatMessageEntity> data) {
        super(data);
        // Item type 1 uses the left-hand layout and type 2 the right-hand one; both layouts must
        // contain every view id looked up in convert.
        addItemType(1, R.layout.v2_left_groupchat);
        addItemType(2, R.layout.v2_right_groupchat);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatMessageEntity item) {
        ImageView userIcon = helper.getView(R.id.chat_user_icon);
        RelativeLayout chat_content1 = helper.getView(R.id.chat_content1);
        LinearLayout chat_content2 = helper.getView(R.id.chat_content2);
        ImageView chat_tuijian_img = helper.getView(R.id.chat_tuijian_img);
        // A message with no "-m-" gives one piece equal to the whole text; trailing empty pieces
        // are dropped by split, so "text-m-" also gives one piece.
        final String[] content = item.getContent().split("-m-");
        ImageUtils.setImageLogo(mContext, item.getFromAvatar(), userIcon);
        // Both bubble containers are switched every time because holders are recycled between
        // plain and card messages.
        if (content.length == 1) {
            helper.setText(R.id.chat_message, item.getContent());
            helper.setText(R.id.time, item.getAddTime());
            helper.setText(R.id.name, item.getFromName());
            chat_content1.setVisibility(View.VISIBLE);
            chat_content2.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.time, item.getAddTime());
            helper.setText(R.id.name, item.getFromName());
            chat_content1.setVisibility(View.GONE);
            chat_content2.setVisibility(View.VISIBLE);
            // Card pieces map in order: 0 is the card heading, 1 the name, 2 an image URL, 3 the
            // reason text and 4 the kind, e.g. "A-m-B-m-url-m-note-m-7" fills all five.
            if (content != null && content.length >= 1) {
                helper.setText(R.id.chat_tuijian, content[0]);
            }
            if (content != null && content.length >= 2) {
                helper.setText(R.id.chat_tuijian_name, content[1]);
            }
            if (content != null && content.length >= 3) {
                RequestOptions options1 = new RequestOptions()
                        .placeholder(R.drawable.shiyou)
                        .error(R.drawable.shiyou)
                        .fallback(R.drawable.shiyou);
                // The application context is used for this load, and the same drawable is shown
                // while loading, on error and for a null URL.
                Glide.with(WhzyApplication.getAppContext()).load(content[2]).apply
                        (options1).into(chat_tuijian_img);
            }
            if (content != null && content.length >= 4) {
                helper.setText(R.id.chat_tuijian_liyou, content[3]);
            }

            // Kind "7" hides the reason text on the card; other kinds show it.
            if (content != null && content.length >= 5) {
                if (content[4].equals("7")) {
                    helper.getView(R.id.chat_tuijian_liyou).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.chat_tuijian_liyou).setVisibility(View.VISIBLE);
                }
            }

            LogUtils.e("aaaaa", item.getContent());
            chat_content2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Kinds "7" and "8" open the details page with the fourth piece as its body;
                    // any other kind also reads a sixth piece and does nothing when it is
                    // missing.
                    if (content != null && content.length >= 5) {
                        if (content[4].equals("7")) {
                            bundle.putString("title", "活动");
                            bundle.putString("content", content[3]);
                            context.openActivity(GroupDetailsActivity.class, bundle);
                        } else if (content[4].equals("8")) {
                            bundle.putString("title", "公告");
                            bundle.putString("content", content[3]);
                            context.openActivity(GroupDetailsActivity.class, bundle);
                        } else if (content.length >= 6) {
                            context.sourceIsDel(content[4], content[5], content);
                        }
                    }
                }
            });
        }
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Senders with type 5 open the expert page with an int user id and position 0;
                // everyone else opens the user page with the id as a string.
                if (5 == item.fromUserType) {
                    bundle.putInt("userId", item.getFromId());
                    bundle.putInt("pos", 0);
                    context.openActivity(ExpertDetailsActivity.class, bundle);
                } else {
                    bundle.putString("id", item.getFromId() + "");
                    context.openActivity(UserMainActivity.class, bundle);
                }
            }
        });
    }
}
