/*
 * Binds chat messages in two layouts chosen by each entity's item type: type 1 uses the left
 * layout and type 2 the right one. Each row shows the sender's avatar, message, time and name.
 * Tapping the avatar opens that sender's profile through the hosting MineSelfActivity.
 */
package com.selvobex.version2.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.ChatMessageEntity;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.activity.MineSelfActivity;
import com.selvobex.version2.activity.UserMainActivity;

import java.util.List;

public class MineSelfAdapter extends BaseMultiItemQuickAdapter<ChatMessageEntity, BaseViewHolder> {
    private MineSelfActivity context;
    public MineSelfAdapter(MineSelfActivity context,List<ChatMessageEntity> data) {
        super(data);
        addItemType(1, R.layout.v2_left_myself);
        addItemType(2, R.layout.v2_right_myself);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ChatMessageEntity item) {
        final ImageView imageView=baseViewHolder.getView(R.id.chat_user_icon);
        // The avatar path is always prefixed with Address.IMAGE_NET, whatever its content.
        GlideUtil.loadImage(mContext, Address.IMAGE_NET+item.getFromAvatar(),imageView);
        baseViewHolder.setText(R.id.chat_message,item.getContent());
        baseViewHolder.setText(R.id.time,item.getAddTime());
        baseViewHolder.setText(R.id.name,item.getFromName());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Senders with fromUserType 5 open ExpertDetailsActivity with an int userId and
                // pos 0. Any other type opens UserMainActivity with the id as a string under "id".
                if (5==item.fromUserType){
                    bundle.putInt("userId",item.getFromId());
                    bundle.putInt("pos",0);
                    context.openActivity(ExpertDetailsActivity.class,bundle);
                }else {
                    bundle.putString("id",item.getFromId()+"");
                    context.openActivity(UserMainActivity.class,bundle);
                }
            }
        });
    }
}
