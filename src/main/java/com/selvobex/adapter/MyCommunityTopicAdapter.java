/*
 * Shows topic messages with sender, time, content and avatar, and marks each row as unread or read
 * from its status.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selvobex.shiyou.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class MyCommunityTopicAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    public MyCommunityTopicAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getFromName());
        helper.setText(R.id.time, item.getAddTime());
        helper.setText(R.id.content, item.getContent());
        ImageView type_btn= helper.getView(R.id.type_btn);
        TextView type= helper.getView(R.id.type);
        type.setVisibility(View.VISIBLE);
        // Only status 1 counts as unread: it shows type_btn and uses color_320. Every other status
        // hides type_btn and uses color_88, so both the icon and the color are reset on each bind
        // of a reused row.
        if(item.getStatus()==1){
            type_btn.setVisibility(View.VISIBLE);
            type.setText("未读");
            type.setTextColor(context.getResources().getColor(R.color.color_320));
        }else{
            type_btn.setVisibility(View.GONE);
            type.setText("已读");
            type.setTextColor(context.getResources().getColor(R.color.color_88));
        }
        ImageView image= helper.getView(R.id.image);
        // The avatar is always prefixed with Address.IMAGE_NET, with no check for a full http URL;
        // a null avatar becomes IMAGE_NET + "null".
        GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET+item.getFromAvatar(), image);
    }
}
