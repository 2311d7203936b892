/*
 * Binds post rows showing a title, the author's name and avatar, a reply count and the first
 * attached image. Image values that contain "http" are loaded as given; any other value is
 * appended to the IMAGE_NET prefix. Rows whose image list is null or empty have the image view
 * hidden.
 */
package com.selvobex.version2.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class GroupCompanyAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private BaseActivity context;

    public GroupCompanyAdapter(int layoutResId, BaseActivity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.title, item.getTitle());
        ImageView img = helper.getView(com.selvobex.shiyou.R.id.img);
        TextView name2_tv = helper.getView(com.selvobex.shiyou.R.id.name2_tv);
        TextView num2_tv = helper.getView(com.selvobex.shiyou.R.id.num2_tv);
        name2_tv.setText(item.getUserName());
        num2_tv.setText(item.getCommentNum() + "回帖");
        ImageView user_logo = helper.getView(com.selvobex.shiyou.R.id.user_logo);
        // An avatar value that contains "http" is treated as a full URL; anything else is a path
        // under IMAGE_NET.
        if (!TextUtils.isEmpty(item.getUserThumbImg())) {
            if (item.getUserThumbImg().contains("http")) {
                GlideUtil.loadImage(mContext, item.getUserThumbImg(), user_logo);
            } else {
                GlideUtil.loadImage(mContext, Address.IMAGE_NET + item.getUserThumbImg(), user_logo);
            }
        } else {
            // Empty avatars clear any image left from a reused row, or still loading for it, and
            // show the default background.
            Glide.with(mContext).clear(user_logo);
            user_logo.setImageDrawable(null);
            user_logo.setBackgroundResource(com.selvobex.shiyou.R.drawable.login_logo);
        }

        // TopicImgs is a comma-separated list and only its first entry is shown, e.g.
        // "a.jpg,b.jpg" loads IMAGE_NET plus "a.jpg".
        String topicImgs = item.getTopicImgs();
        if (item.getTopicImgs() != null) {
            String[] split = topicImgs.split(",");
            if (!TextUtils.isEmpty(item.getTopicImgs())) {
                // A string made only of commas, such as ",", splits into zero pieces and so hides
                // the image.
                if (split.length > 0) {
                    if (split[0].contains("http")) {
                        GlideUtil.loadImage(mContext, split[0], img);
                    } else {
                        GlideUtil.loadImage(mContext, Address.IMAGE_NET + split[0], img);
                    }
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }
            } else {
                img.setVisibility(View.GONE);
            }
        } else {
            img.setVisibility(View.GONE);
        }
    }
}
