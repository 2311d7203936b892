/*
 * ListView adapter for a single-choice list of CloseTimeData options: each row shows the option's
 * title and a selected or unselected icon. The selected row is the one whose position equals pos.
 * setPos only stores the new index, so callers must refresh the list (for example with
 * notifyDataSetChanged) before rows redraw.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.entity.CloseTimeData;
import com.selvobex.shiyou.R;

import java.util.List;

public class ClosePlayAdapter extends BaseAdapter {
    private Context context;
    private List<CloseTimeData> list;
    /**
     * Index of the chosen row. A value outside 0..size-1 leaves every row showing the unselected
     * icon.
     */
    private int pos;
    public ClosePlayAdapter(Context context, List<CloseTimeData> list,int pos) {
        this.context=context;
        this.list=list;
        this.pos=pos;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with parent and false applies the row's layout params without attaching it.
        // Recycled views reuse the cached holder and skip findViewById.
        if(convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_close_time,parent,false);
            holder.title=convertView.findViewById(R.id.tv_time);
            holder.radioButton = convertView.findViewById(R.id.rb_choose);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Both branches set the icon because a recycled row may still show the state of the row it
        // last displayed.
        if (pos==position){
            holder.radioButton.setImageResource(R.drawable.select_icon_selected);
        }else {
            holder.radioButton.setImageResource(R.drawable.select_icon_normal);
        }
        holder.title.setText(list.get(position).title);
        return convertView;
    }
    public void setPos(int pos){
        this.pos=pos;
    }
   static class ViewHolder {
        TextView title;
        ImageView radioButton;
    }
}
