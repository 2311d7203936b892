/*
 * Renders selectable RechargeData options like the price-only adapter, but each row carries two
 * texts: the item's content, and its coinStr followed by a coin-unit suffix. The row at currIndex
 * gets the selected state and highlight background. A tap makes the tapped row current, redraws
 * the list so the old highlight clears, then passes the item to the listener set through
 * setOnBtnClick.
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

public class RechargeCoinAdapter extends BaseAdapter {
    List<RechargeData> data = new ArrayList<>();
    public void setData(List<RechargeData> mList){
        data = mList;
        notifyDataSetChanged();
    }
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
        TextView tv_coin = convertView.findViewById(R.id.tv_coin);
        // This adapter shares item_recharge with the price-only adapter, so it turns the coin line
        // on explicitly on every inflate.
        tv_coin.setVisibility(View.VISIBLE);
        tv_num.setText(data.get(position).content);
        // String concatenation means a null coinStr shows as the text null before the suffix.
        tv_coin.setText(data.get(position).coinStr+"油币");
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
                // Redraws all rows first so the previous selection loses its highlight before the
                // listener runs.
                notifyDataSetChanged();
                if (onBtnClick != null){
                    onBtnClick.onClick(data.get(position));
                }
            }
        });
        return convertView;
    }
    public interface onBtnClick{
        void onClick(RechargeData data);
    }
}
