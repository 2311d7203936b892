/*
 * Lists groups, each with a name and a circular image. The image is loaded by Glide bound to the
 * application context, so loads follow the application lifecycle rather than a screen's.
 */
package com.selvobex.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.WhzyApplication;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.view.CircleImageView;

import java.util.List;

public class CommGroupAllAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {

    public CommGroupAllAdapter(int layoutResId,@Nullable List<EntityPublic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        CircleImageView icon=helper.getView(R.id.group_img);
        // The image path is always appended to Address.IMAGE_NET. This adapter has no branch for
        // values that already contain http.
        Glide.with(WhzyApplication.getAppContext()).load(Address.IMAGE_NET+item.getImageUrl()).into(icon);
        helper.setText(R.id.group_name,item.getName());
    }
}
