/*
 * Binds entries into rows that show the name and give the first four rows a fixed background
 * drawable by adapter position.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;

import java.util.List;

public class TencentReadNewAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;

    /**
     * Index i is the background for adapter position i, so only positions 0 to 3 have one.
     */
    private int[] positionBackgrounds={R.drawable.class_one,R.drawable.class_two,R.drawable.class_three,R.drawable.class_four};

    public TencentReadNewAdapter(int layoutResId, Context context, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(butterknife.R.id.title, item.getName());
        ImageView image=(ImageView) helper.getView(top.zibin.luban.R.id.image);
        // The loop matches at most one index. For position 2 it sets class_three; from position 4
        // on nothing is set, and a recycled view keeps its earlier background.
        for(int i=0;i<positionBackgrounds.length;i++){
            if(helper.getAdapterPosition()==i){
                image.setBackgroundResource(positionBackgrounds[i]);
            }
        }

    }
}
