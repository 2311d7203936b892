/*
 * Binds each EntityPublic comment to a row: the poster's name, time, text and circular avatar. The
 * Context from the constructor supplies both the fallback string and the image loading.
 */
package com.selvobex.community.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 话题评论列表：评论人头像、昵称、时间和内容。
 */
public class CommTopicCommentAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public CommTopicCommentAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        // TextUtils.isEmpty covers both null and "", so either one shows the R.string.nodata text
        // instead of a blank name.
        helper.setText(R.id.comment_name, TextUtils.isEmpty(item.getFromName()) ? context.getString(R.string.nodata) : item.getFromName());
        helper.setText(R.id.comment_time, item.getAddTime());
        helper.setText(R.id.comment_content, item.getContent());
        ImageView avatar = helper.getView(R.id.comment_avatar);
        // The avatar is always joined to Address.IMAGE_NET, with no "http" check. With no avatar
        // the image is cleared, so a recycled row does not keep the previous commenter's picture.
        if (!TextUtils.isEmpty(item.getFromAvatar())) {
            GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + item.getFromAvatar(), avatar);
        } else {
            avatar.setImageDrawable(null);
        }
    }
}
