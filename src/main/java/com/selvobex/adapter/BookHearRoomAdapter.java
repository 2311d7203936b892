/*
 * Binds each EntityPublic to a RecyclerView row through BaseQuickAdapter, showing its subject name
 * as the title and its image cropped to a circle via GlideUtil.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class BookHearRoomAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BookHearRoomAdapter(int layoutId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title,item.getSubjectName());
        ImageView imageView = helper.getView(com.selvobex.shiyou.R.id.img);
        // Paths containing http are loaded as given; anything else, null included, is appended to
        // Address.IMAGE_NET, so "a.png" loads IMAGE_NET + "a.png".
        if (item.getImage() != null && item.getImage().contains("http"))
            GlideUtil.loadCircleImage(context, item.getImage(), imageView);
        else
            GlideUtil.loadCircleImage(context, Address.IMAGE_NET + item.getImage(), imageView);

    }
}
