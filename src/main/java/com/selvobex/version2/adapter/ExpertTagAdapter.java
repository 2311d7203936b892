/*
 * Sets each string item as the text of the title view in its row. That id is taken from
 * butterknife.R rather than the app's R, so the layout passed in must contain a view with that id.
 */
package com.selvobex.version2.adapter;

import android.app.Activity;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ExpertTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Activity context;

    public ExpertTagAdapter(int layoutResId, Activity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String title) {
        TextView textView = helper.getView(R.id.title);
        textView.setText(title);
    }


}
