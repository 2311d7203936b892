/*
 * Renders each EntityPublic price with a unit suffix and marks one row as chosen. The host sets
 * the chosen index with setPosition. For each row, convert compares that index with the row's
 * adapter position and picks pay_yes_bg or pay_no_bg.
 */
package com.selvobex.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;

import java.util.List;

/**
 * Single-choice grid of coin amounts; the row at selectedPosition gets the selected background.
 */
public class MyAccountPayAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as chosen before any call to setPosition.
     */
    private int selectedPosition =0;
    public MyAccountPayAdapter(int layoutResId, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
    }
    /**
     * Only records the index; rows change background when convert next runs for them, for example
     * after the host refreshes the adapter.
     */
    public void setPosition(int position){
        selectedPosition=position;
    }
    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        TextView txt= helper.getView(R.id.price);
        txt.setText(item.getPrice()+"油币");
        if(selectedPosition==helper.getAdapterPosition()){
            txt.setBackgroundResource(R.drawable.pay_yes_bg);
        }else
            txt.setBackgroundResource(R.drawable.pay_no_bg);

    }
}
