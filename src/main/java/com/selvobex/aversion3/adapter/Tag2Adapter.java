/*
 * Shows selectable tags in item_course_tag rows and marks the one whose adapter position equals
 * pos as selected. The label is the subject name when type is 2 and the plain name otherwise.
 */
package com.selvobex.aversion3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;

public class Tag2Adapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    private Context context;
    private int pos;
    private int type;

    public Tag2Adapter(Context context, int pos, int type) {
        super(R.layout.item_course_tag);
        this.context = context;
        this.pos = pos;
        this.type = type;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void convert(BaseViewHolder helper, EntityPublic ep) {
        TextView tvName = helper.getView(R.id.tv_name);
        if (2 == type) {
            helper.setText(R.id.tv_name, ep.getSubjectName());
        } else {
            helper.setText(R.id.tv_name, ep.getName());
        }

        if (pos == helper.getAdapterPosition()) {
            tvName.setSelected(true);
        } else {
            tvName.setSelected(false);
        }
    }

    /**
     * Moves the selection and rebinds every row, so the old tag is deselected and the new one is
     * selected.
     */
    public void setSelectedList(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh any rows, so the new type appears only in rows bound afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }
}
