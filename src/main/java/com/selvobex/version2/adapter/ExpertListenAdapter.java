/*
 * Binds audio-style ViewList items, showing the name from getLitName and a line that joins the add
 * time with a duration.
 */
package com.selvobex.version2.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

public class ExpertListenAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Activity context;

    public ExpertListenAdapter(int layoutResId, Activity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {

        TextView name = helper.getView(R.id.name);
        name.setText(item.getLitName());
        // With hour "1", minutes "05" and seconds "30" the line ends in "时长1:05:30". With an empty
        // or null hour it drops to minutes and seconds, ending in "时长05:30".
        if (!TextUtils.isEmpty(item.getHour()) && item.getHour() != null) {
            helper.setText(R.id.tv_time, item.getAddTime() + " | 时长" + item.getHour() + ":" + item
                    .getMinutes() + ":" + item.getSeconds());
        } else {
            helper.setText(R.id.tv_time, item.getAddTime() + " | 时长" + item.getMinutes() + ":" + item
                    .getSeconds());
        }
    }


}
