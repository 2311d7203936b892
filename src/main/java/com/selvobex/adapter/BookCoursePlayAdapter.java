/*
 * Binds each chapter record to a row showing its name and its play count.
 */
package com.selvobex.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;

import java.util.List;

/**
 * Chapters of a video course in the player: name, and plays of each chapter.
 */
public class BookCoursePlayAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    public BookCoursePlayAdapter(int layoutResId, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.tv_name, item.getName());
        // The count is joined with "次播放" as text, so 12 shows as "12次播放".
        helper.setText(R.id.tv_play, item.getPlaycount() + "次播放");
    }
}
