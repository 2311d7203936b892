/*
 * Shows friend requests with sender, time, content and avatar, and switches the action area on the
 * item status. Status 1 shows two clickable texts that pass clicks to the adapter's item child
 * click listener. Statuses 4 and 5 show a fixed result text. Any other status shows a fallback
 * message with the raw status appended.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class MyCommunityFriendAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    public MyCommunityFriendAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        // A null or empty sender name shows the nodata string.
        if(!TextUtils.isEmpty(item.getFromName()))
            helper.setText(R.id.title, item.getFromName());
        else
            helper.setText(R.id.title, R.string.nodata);
        helper.setText(R.id.time, item.getAddTime());
        helper.setText(R.id.content, item.getContent());
        ImageView type_btn= helper.getView(R.id.type_btn);
        TextView type= helper.getView(R.id.type);
        TextView typeYes= helper.getView(R.id.typeYes);
        // Both texts are made visible first, because the else branch hides typeYes and a reused
        // row may still carry that state.
        type.setVisibility(View.VISIBLE);
        typeYes.setVisibility(View.VISIBLE);
        if(item.getStatus()==1){
            type_btn.setVisibility(View.VISIBLE);
            type.setTextColor(context.getResources().getColor(R.color.color_320));
            typeYes.setTextColor(context.getResources().getColor(R.color.color_320));
            type.setText("拒绝");
            typeYes.setText("同意");
            // The position is read through helper at click time, so it follows the row if items
            // move. The clicked view v tells the receiver which of the two texts was pressed, and
            // nothing happens when no listener is set.
            type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener() !=null){
                        getOnItemChildClickListener().onItemChildClick(MyCommunityFriendAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });
            typeYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener() !=null){
                        getOnItemChildClickListener().onItemChildClick(MyCommunityFriendAdapter.this, v, helper.getAdapterPosition());
                    }
                }
            });
        }else{
            // Other statuses hide the second text and the icon and leave a single grey status
            // text. For example, status 4 gives the first fixed text, and status 7 gives the
            // fallback text followed by 7.
            type_btn.setVisibility(View.GONE);
            typeYes.setVisibility(View.GONE);
            type.setTextColor(context.getResources().getColor(R.color.color_88));
            if(item.getStatus()==4)
                type.setText("已同意");
            else if(item.getStatus()==5)
                type.setText("已拒绝");
            else
                type.setText("返回状态不正确"+item.getStatus());
        }

        ImageView image= helper.getView(R.id.image);
        // A full "http" avatar URL is used as is; null or relative values get Address.IMAGE_NET
        // prepended.
        GlideUtil.loadCircleHeadImage(context, item.getFromAvatar() !=null && item.getFromAvatar().contains("http")?item.getFromAvatar():
                Address.IMAGE_NET+item.getFromAvatar(), image);
    }
}
