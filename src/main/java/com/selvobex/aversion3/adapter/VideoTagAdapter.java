/*
 * Shows TagBean subject names in item_course_tag rows and marks the row at adapter position pos as
 * selected.
 */
package com.selvobex.aversion3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.TagBean;
import com.selvobex.shiyou.R;

public class VideoTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    private Context context;
    /**
     * Index of the selected row; a value outside the list, such as -1, leaves every tag
     * unselected.
     */
    private int pos;

    public VideoTagAdapter(Context context, int pos) {
        super(R.layout.item_course_tag);
        this.context = context;
        this.pos = pos;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(BaseViewHolder helper, TagBean bean) {
        TextView tvName = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, bean.subjectName);

        if (pos == helper.getAdapterPosition()) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
    }

    /**
     * Changes the selection and rebinds all rows, so the previous selection is cleared as well.
     */
    public void setSelectedList(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }
}
