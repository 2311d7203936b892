/*
 * Lists recorded live sessions from EntityPublic: live name as title, performer as expert, a time
 * line and a cover image loaded through GlideUtil.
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

public class BookPlaybackNewAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    public BookPlaybackNewAdapter(int layoutId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, item.getLiveName());
        helper.setText(com.selvobex.shiyou.R.id.teacher_name, "专家："+item.getPerformerName());
        // Add time is preferred and start time is the fallback, so the time view is rewritten for
        // each bound item.
        if (item.getAddTime()!= null) {
            helper.setText(R.id.time,item.getAddTime());
        } else {
            helper.setText(R.id.time,item.getStartTime());
        }
        ImageView imageView = helper.getView(com.selvobex.shiyou.R.id.courseImg);
        // A URL containing http is used directly; otherwise the path, null included, is joined to
        // Address.IMAGE_NET.
        if (item.getImgUrl() != null && item.getImgUrl().contains("http"))
            GlideUtil.loadImage(context, item.getImgUrl(), imageView);
        else
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.getImgUrl(), imageView);

    }
}
