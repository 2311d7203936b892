/*
 * Backs a selectable list of RechargeData options in which each row shows the item's priceStr and
 * the row at currIndex is drawn with the selected state and highlight background. Tapping a row
 * moves currIndex to it, redraws every row, then hands that item to the listener registered
 * through setOnBtnClick.
 */
package com.selvobex.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvobex.entity.RechargeData;
import com.selvobex.shiyou.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    List<RechargeData> data = new ArrayList<>();
    /**
     * Swaps in the caller's list by reference and redraws; currIndex is kept, so after a shorter
     * list arrives it may point past the end, and then no row is drawn selected.
     */
    public void setData(List<RechargeData> mList){
        data = mList;
        notifyDataSetChanged();
    }
    /**
     * Index of the selected row; starting at 0 means the first option shows as selected before any
     * tap.
     */
    public int currIndex = 0;
    private onBtnClick onBtnClick;
    public void setOnBtnClick(onBtnClick onBtnClick){
        this.onBtnClick = onBtnClick;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge,null);
        TextView tv_num = convertView.findViewById(R.id.tv_num);
        tv_num.setText(data.get(position).priceStr);
        if (currIndex == position){
            tv_num.setSelected(true);
            convertView.setBackgroundResource(R.drawable.bg_main_solid);
        }else {
            tv_num.setSelected(false);
            convertView.setBackgroundResource(R.drawable.bg_ea_solid);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currIndex = position;
                notifyDataSetChanged();
                if (onBtnClick != null)
                    onBtnClick.onClick(data.get(position));
            }
        });
        return convertView;
    }
    public interface onBtnClick{
        void onClick(RechargeData data);
    }
}
