/*
 * Binds the subject-category chips and highlights the one whose adapter position equals selectpot.
 * The constructor's boolean sets the starting selection: true starts with nothing selected (-1),
 * false starts with the first item (0). getSelect only stores a new position, so the caller must
 * refresh the list for convert to run again and repaint the colours.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;

import java.util.List;

/**
 * 腾讯课堂 - 全部分类适配器
 */
public class BookAllClassAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    private int selectpot;//选中的位置

    public BookAllClassAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data,boolean type) {
        super(layoutResId, data);
        this.context = context;
        if (type){
            selectpot=-1;
        }else{
            selectpot=0;
        }
    }

    /**
     * 设置选中的项
     *
     * @param i
     */
    public void getSelect(int i) {
        // There is no notify call here, so rows already on screen keep their old colours until
        // they are rebound.
        selectpot = i;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        TextView title = helper.getView(R.id.title);
        title.setText(item.getSubjectName());

        LinearLayout title_lin = helper.getView(com.selvobex.shiyou.R.id.title_lin);
        // The value -1 never matches an adapter position, so no chip is highlighted until
        // getSelect is given a real position.
        if (selectpot == helper.getAdapterPosition()) {
            title_lin.setBackgroundResource(com.selvobex.shiyou.R.drawable.tsxqy_yuanjiao_png);
            title.setTextColor(context.getResources().getColor(com.selvobex.shiyou.R.color.color_320));
        } else {
            title_lin.setBackgroundResource(com.selvobex.shiyou.R.drawable.huise_png);
            title.setTextColor(context.getResources().getColor(com.selvobex.shiyou.R.color.color_66));
        }
    }
}
