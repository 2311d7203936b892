/*
 * Binds each GroupEntity to a row: its image goes into group_img as a circle and its name into
 * group_name.
 */
package com.selvobex.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.WhzyApplication;
import com.selvobex.entity.GroupEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class GroupOfMeAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {
    public GroupOfMeAdapter(int layoutResId, @Nullable List<GroupEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupEntity item) {
        ImageView img = helper.getView(R.id.group_img);
        // A URL containing "http" is loaded as is. Any other value, null included, gets
        // Address.IMAGE_NET prepended, so "a.png" becomes IMAGE_NET + "a.png" and null becomes
        // IMAGE_NET + "null".
        if(item.getImageUrl()!=null && item.getImageUrl().contains("http")){
            GlideUtil.loadCircleHeadImage(WhzyApplication.getAppContext(), item.getImageUrl(), img);
        }else
            GlideUtil.loadCircleHeadImage(WhzyApplication.getAppContext(), Address.IMAGE_NET +item.getImageUrl(), img);
        helper.setText(R.id.group_name, item.getName());
    }
}
