/*
 * Fills each comment row with the comment text and the name of the ebook it belongs to; the
 * adapter keeps no state beyond the list held by BaseQuickAdapter.
 */
package com.selvobex.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;

import java.util.List;

public class BookMainCommentAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    public BookMainCommentAdapter(int layoutId, @Nullable List<EntityPublic> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
         helper.setText(R.id.content,item.getContent());
        helper.setText(butterknife.R.id.title,item.getEbookName());
    }
}
