/*
 * Shows each friend's circular avatar and name. An avatar string containing "http" is used as is.
 * Any other value is appended to Address.IMAGE_NET, and GlideUtil.loadCircleHeadImage then loads
 * the result.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

import top.zibin.luban.R;

public class CommGroupFriedAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {
    /**
     * Context passed to every GlideUtil load. It is held for as long as the adapter lives.
     */
    private Context context;

    public CommGroupFriedAdapter(int layoutResId, Context context,@Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        ImageView icon=helper.getView(R.id.image);
        if (item.getFriendAvatar()!=null&&item.getFriendAvatar().contains("http")){
            GlideUtil.loadCircleHeadImage(context,item.getFriendAvatar(),icon);
        }else {
            GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET+item.getFriendAvatar(),icon);
        }
        helper.setText(com.selvobex.shiyou.R.id.commend_name,item.getFriendName());
    }
}
