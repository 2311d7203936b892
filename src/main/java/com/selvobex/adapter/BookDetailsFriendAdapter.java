/*
 * Binds each friend record to a row showing the friend's name and a round avatar.
 */
package com.selvobex.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

/**
 * Friends who recommended a book to the user: avatar and name.
 */
public class BookDetailsFriendAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    public BookDetailsFriendAdapter(int layoutResId, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.tv_name, item.getFriendName());
        String avatar = item.getFriendAvatar();
        ImageView head = helper.getView(R.id.iv_head);
        // An avatar already containing "http" loads as is; any other value gets Address.IMAGE_NET
        // in front, so a path "a.png" becomes IMAGE_NET + "a.png".
        GlideUtil.loadCircleHeadImage(mContext, avatar != null && avatar.contains("http") ? avatar : Address.IMAGE_NET + avatar, head);
    }
}
