/*
 * Shows a list of strings, one per row, writing each item into the title view of the layout given
 * to the constructor. The list itself is handed to the base adapter.
 */
package com.selvobex.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyArticleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public MyArticleAdapter(int layoutResId,Context context, @Nullable List<String> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title,item);
    }
}
