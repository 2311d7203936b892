/*
 * Binds CommFriendBean rows for friend, visitor and search lists. Two flags, both false by
 * default, choose which name, signature and avatar fields are read and whether the delete view
 * shows. Taps on the delete view go to the adapter's item-child click listener with the row's
 * current position.
 */
package com.selvobex.community.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.CommFriendBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

/**
 * 好友、访客和搜索结果的行：头像、昵称、签名；好友列表另有“删除”（条目子控件点击）。
 * 好友列表的行取 friend* 字段，搜索结果（setSearch）取用户自己的字段。
 */
public class FriendListAdapter extends BaseQuickAdapter<CommFriendBean.EntityBean.DataListBean, BaseViewHolder> {
    private boolean isDelete;
    private boolean isSearch;

    public FriendListAdapter(int layoutResId, @Nullable List<CommFriendBean.EntityBean.DataListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only sets the flag and does not notify the adapter. Rows already on screen change only when
     * they are next bound, so call this before data is shown or refresh afterwards.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Works like setDelete: true switches to nickname, signature and avatar, and false goes back
     * to the friend* fields, taking effect on the next bind.
     */
    public void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CommFriendBean.EntityBean.DataListBean item) {
        helper.setText(R.id.friend_name, isSearch ? item.getNickname() : item.getFriendName());
        helper.setText(R.id.friend_signature, isSearch ? item.getSignature() : item.getFriendSignature());
        String avatar = isSearch ? item.getAvatar() : item.getFriendAvatar();
        ImageView icon = helper.getView(R.id.friend_avatar);
        // A value with "http" anywhere in it is used as a full URL. Anything else is a path and
        // gets Address.IMAGE_NET in front.
        GlideUtil.loadCircleHeadImage(mContext, avatar != null && avatar.contains("http") ? avatar : Address.IMAGE_NET + avatar, icon);
        // The delete view is visible only while isDelete is true. Its click listener is still
        // attached on every bind either way.
        helper.setGone(R.id.friend_delete, isDelete);
        helper.getView(R.id.friend_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(FriendListAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
    }
}
