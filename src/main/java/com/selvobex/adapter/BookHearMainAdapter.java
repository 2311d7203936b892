/*
 * Fills one chapter row of an audio book list from a single EntityPublic item, with the row's
 * place in the list as its number.
 */
package com.selvobex.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;

import java.util.List;

/**
 * Chapters of an audio book: number, name, plays, and whether the chapter is free to hear.
 */
public class BookHearMainAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    public BookHearMainAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        // Rows are numbered from 1 by their place in the list, so the first row shows "1".
        helper.setText(R.id.tv_num, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_play, item.getPlaycount() + "次播放");
        // A chapter that is not free gets an empty string, so a recycled row does not keep an old
        // "免费" label.
        helper.setText(R.id.tv_free, item.getIsfree() == 1 ? "免费" : "");
    }
}
