/*
 * Binds ViewList topic posts: title, user name, comment count with a suffix, the user's thumbnail,
 * and the first of the topic's images. The topic image view is hidden when no image is available.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

import java.util.List;

public class FindHuodongAdapter extends BaseQuickAdapter<ViewList,BaseViewHolder> {
    private Context mContext;
    public FindHuodongAdapter(int layoutResId, @Nullable List<ViewList> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        ImageView img_iv=helper.getView(R.id.img2_iv);
        TextView  title_tv=helper.getView(R.id.title2_tv);
        ImageView user_logo=helper.getView(R.id.user_logo);
        TextView name_tv=helper.getView(R.id.name2_tv);
        TextView num_tv=helper.getView(R.id.num2_tv);
        title_tv.setText(item.getTitle());
        name_tv.setText(item.getUserName());
        num_tv.setText(item.getCommentNum()+"回帖");
        // A null or empty thumbnail sets the login_logo drawable as the view's background rather
        // than its image. Otherwise a value containing "http" loads as is, and any other value is
        // appended to Address.IMAGE_NET.
        if (!TextUtils.isEmpty(item.getUserThumbImg())){
            GlideUtil.loadImage(mContext,item.getUserThumbImg().contains("http")?item.getUserThumbImg():Address.IMAGE_NET+item.getUserThumbImg(),user_logo);
        }else {
            user_logo.setBackgroundResource(R.drawable.login_logo);
        }
        // getTopicImgs holds a comma-separated list, and only its first entry is shown, loaded
        // without the Address.IMAGE_NET prefix. "a.jpg,b.jpg" shows a.jpg. A string of only commas
        // such as "," splits to an empty array, which takes the hiding branch.
        if (TextUtils.isEmpty(item.getTopicImgs())){
            img_iv.setVisibility(View.GONE);
        }else {
            String topicImgs[] = item.getTopicImgs().split(",");
            if (topicImgs.length > 0) {
                String image = topicImgs[0];
                GlideUtil.loadImage(mContext, image, img_iv);
                img_iv.setVisibility(View.VISIBLE);
            } else {
                img_iv.setVisibility(View.GONE);
            }
        }
    }
}
