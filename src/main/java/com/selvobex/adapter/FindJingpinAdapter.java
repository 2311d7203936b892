/*
 * BaseAdapter for ebook cells in an AdapterView. Each cell binds the ebook's name, a price text
 * (free or price plus currency), and a cover loaded through GlideUtil.loadCircleeImage. Views are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class FindJingpinAdapter extends BaseAdapter {
    private Context context;

    /**
     * The constructor replaces this initial list with the caller's list, so the adapter reads that
     * list directly. Changes to it appear after notifyDataSetChanged, and a null list fails in
     * getCount.
     */
    private List<EntityPublic> datalist=new ArrayList<>();
    public FindJingpinAdapter(Context context, List<EntityPublic> datalist) {
        this.context=context;
        this.datalist=datalist;
    }
    @Override
    public int getCount() {
        return datalist.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            // With a null parent, the root layout params from the item layout are not applied.
            // Recycled views reuse the cached holder instead of calling findViewById again.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_find_jingpin, null);
            holder.title= (TextView) convertView.findViewById(butterknife.R.id.title);
            holder.price= convertView.findViewById(R.id.price);
            holder.image= convertView.findViewById(top.zibin.luban.R.id.image);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        holder.title.setText(datalist.get(position).getEbookName());
        // An isfree value of 1 selects the free string resource. Any other value shows the price
        // with a currency suffix, so price 30 gives "30" followed by that suffix.
        if (datalist.get(position).getIsfree()==1){
            holder.price.setText(R.string.free);
        }else {
            holder.price.setText(datalist.get(position).getPrice()+"油币");
        }
        holder.price.setVisibility(View.GONE);
        // A missing ebook image leaves the cover empty.
        if (datalist.get(position).getEbookImg() == null) {
            holder.image.setImageDrawable(null);
        } else if (datalist.get(position).getEbookImg().contains("http")){
            GlideUtil.loadCircleeImage(context,datalist.get(position).getEbookImg(),holder.image);
        }else {
            GlideUtil.loadCircleeImage(context,Address.IMAGE_NET+datalist.get(position).getEbookImg(),holder.image);
        }
        return convertView;
    }
    class ViewHolder{
        TextView title,price;
        ImageView image;
    }
}
