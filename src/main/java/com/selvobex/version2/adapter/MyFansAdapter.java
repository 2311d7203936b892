/*
 * Binds each ViewList of the fans list into one row: nickname, article count and follower count
 * text, an optional title preview, and an avatar. The constructor reads the stored user id from
 * preferences, with -1 as the fallback, and keeps the activity, which convert later passes to
 * ImageUtils to load the avatar.
 */
package com.selvobex.version2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MyFansActivity;
import com.selvobex.version2.model.ViewList;

public class MyFansAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private final int userId;

    public MyFansAdapter(int layoutResId, MyFansActivity context) {
        super(layoutResId);
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        this.context = context;
    }

    private MyFansActivity context;

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.title_tv, item.getNickname());
        helper.setText(R.id.num_wz, item.getTopicNum() + "篇文章");
        helper.setText(R.id.num_gz, item.getFansNum() + "人关注");

        ImageView pic = (ImageView) helper.getView(R.id.pic);
        // An empty or null title hides the picture and the content block together, so a row
        // without a title collapses. The else branch makes both visible again because a recycled
        // row may have been hidden.
        if (TextUtils.isEmpty(item.getTitle())) {
            pic.setVisibility(View.GONE);
            helper.getView(R.id.content_ly).setVisibility(View.GONE);
        } else {
            pic.setVisibility(View.VISIBLE);
            helper.getView(R.id.content_ly).setVisibility(View.VISIBLE);
            helper.setText(R.id.content_tv, item.getTitle());
        }

        ImageView user_logo = (ImageView) helper.getView(R.id.user_logo);
        ImageUtils.setImageLogo(context,item.getAvatar(),user_logo);

        TextView tv_follow = (TextView) helper.getView(R.id.tv_follow);
    }
}
