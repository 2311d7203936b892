/*
 * Shows community messages: sender name, time, content and a circular avatar for each
 * EntityPublic.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selvobex.shiyou.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class MyCommunityAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public MyCommunityAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getFromName());
        helper.setText(R.id.time, item.getAddTime());
        helper.setText(R.id.content, item.getContent());
        ImageView image = helper.getView(R.id.image);
        // An avatar containing "http" is used as is. Any other value, null included, gets
        // Address.IMAGE_NET prepended, so "u/1.png" becomes IMAGE_NET + "u/1.png" and null becomes
        // IMAGE_NET + "null".
        String url = item.getFromAvatar() != null && item.getFromAvatar().contains("http") ?
                item.getFromAvatar() : Address.IMAGE_NET + item.getFromAvatar();
        GlideUtil.loadCircleHeadImage(context, url, image);
    }
}
