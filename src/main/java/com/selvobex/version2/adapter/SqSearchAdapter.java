/*
 * Binds forum search results into rows with the author name, the title, the creation date, an
 * avatar and an optional first topic image.
 */
package com.selvobex.version2.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class SqSearchAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private BaseActivity context;

    public SqSearchAdapter(int layoutResId, BaseActivity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        ImageView userLogo = helper.getView(R.id.user_logo);
        // userType "1" loads the user's thumbnail under IMAGE_NET; any other type shows the
        // bundled logo.
        if (item.getUserType().equals("1")) {
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.getUserThumbImg(), userLogo);
        } else {
            userLogo.setImageResource(R.drawable.logo);
        }

        helper.setText(R.id.name_tv, item.getUserName());
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.time_tv, item.getCreateDate());
        ImageView imgIv = helper.getView(R.id.img_iv);

        String topicImgs = item.getTopicImgs();
        // topicImgs is a comma-separated list, and only its first entry is loaded, used as given
        // without the IMAGE_NET prefix: "a.jpg,b.jpg" loads a.jpg. A null or empty value hides the
        // image view.
        if (topicImgs == null || topicImgs.equals("")) {
            imgIv.setVisibility(View.GONE);
        } else {
            String[] ss = topicImgs.split(",");
            if (ss.length > 0) {
                imgIv.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(context, ss[0], imgIv);
            } else {
                imgIv.setVisibility(View.GONE);
            }
        }
    }
}
