/*
 * Binds one row of a user's posts: title, category, content, creation date and comment count. The
 * title and time ids come from the imported butterknife.R, the other ids from the app's R.
 */
package com.selvobex.version2.adapter;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.version2.model.ViewList;

public class UserPingLunAdapter extends BaseQuickAdapter<ViewList,BaseViewHolder> {

    public UserPingLunAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.title , item.getTitle());
        helper.setText(com.selvobex.shiyou.R.id.luntan_type_tv , item.getCategoryName());
        helper.setText(com.selvobex.shiyou.R.id.content , item.getContent());
        helper.setText(R.id.time , item.getCreateDate());
        // Concatenating with "" ensures a numeric count is passed as text, so setText never treats
        // it as a string resource id.
        helper.setText(com.selvobex.shiyou.R.id.num_huifu , "" + item.getCommentCount());
    }
}
