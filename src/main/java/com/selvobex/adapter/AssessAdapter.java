/*
 * Binds one comment record to a row showing the name, the text, the time and a round avatar.
 */
package com.selvobex.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * Comments of a course chapter: the commenter's avatar and name, the comment and its time.
 */
public class AssessAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    public AssessAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        // The nickname comes first, and the user name shows only when there is no nickname.
        String name = item.getNickname() != null ? item.getNickname() : item.getUserName();
        helper.setText(R.id.tv_name, name);
        helper.setText(R.id.tv_content, item.getContent());
        // The creation time comes first, and the add time shows when it is null.
        helper.setText(R.id.tv_time, item.getCreateTime() != null ? item.getCreateTime() : item.getAddTime());
        String avatar = item.getAvatar();
        ImageView head = helper.getView(R.id.iv_head);
        // An avatar containing "http" is used as is, and any other value is prefixed with
        // Address.IMAGE_NET.
        GlideUtil.loadCircleHeadImage(mContext, avatar != null && avatar.contains("http") ? avatar : Address.IMAGE_NET + avatar, head);
    }
}
