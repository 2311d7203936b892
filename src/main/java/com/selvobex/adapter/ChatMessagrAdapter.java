/*
 * Shows chat messages in a RecyclerView through BaseMultiItemQuickAdapter, which uses each
 * entity's item type to choose between an incoming and a sent row layout and then calls convert to
 * fill the row. Both layouts must contain chat_user_icon and chat_message, because convert binds
 * them without checking the type.
 */
package com.selvobex.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.ChatMessageEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class ChatMessagrAdapter extends BaseMultiItemQuickAdapter<ChatMessageEntity,BaseViewHolder> {
    public ChatMessagrAdapter(List<ChatMessageEntity> data) {
        super(data);
        //绑定不同布局
        addItemType(ChatMessageEntity.FROMMESSAGE, R.layout.from_message_layout);
        addItemType(ChatMessageEntity.SENDMESSAGE, R.layout.send_message_layout);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChatMessageEntity item) {
        ImageView icon=helper.getView(R.id.chat_user_icon);
        // An avatar string containing "http" loads unchanged. Any other value, null included, is
        // appended to Address.IMAGE_NET, so "u/1.png" becomes IMAGE_NET + "u/1.png".
        if (item.getFromAvatar()!=null&&item.getFromAvatar().contains("http")){
            GlideUtil.loadCircleImage(mContext,item.getFromAvatar(),icon);
        }else {
            GlideUtil.loadCircleImage(mContext, Address.IMAGE_NET+item.getFromAvatar(),icon);
        }
        helper.setText(R.id.chat_message,item.getContent());

    }
}
