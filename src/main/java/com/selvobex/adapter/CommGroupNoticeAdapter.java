/*
 * Shows only the title of each EntityPublic notice, in the layout supplied by the caller, which
 * must contain the title view id.
 */
package com.selvobex.adapter;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;

import java.util.List;

public class CommGroupNoticeAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {
    public CommGroupNoticeAdapter(int layoutResId, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title,item.getTitle());
    }
}
