/*
 * Backs a ListView of e-books. For a row with nothing to recycle, getView inflates
 * item_my_book_list and caches five child views in a ViewHolder tag; reused rows take that holder
 * back from the tag. Each bind fills the author, price, cover, title and a source badge from the
 * EntityPublic at the given position.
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
import com.selvobex.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBookListAdapter extends BaseAdapter {
    private Context context;
    private List<EntityPublic> datalist =new ArrayList<>();
    public MyBookListAdapter(Context context, List<EntityPublic> datalist) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child lookups run only when a new row is inflated; the holder stored with setTag lets
        // later binds skip them.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.item_my_book_list, null);
            viewHolder.title=convertView.findViewById(R.id.title);
            viewHolder.book_img=convertView.findViewById(R.id.book_img);
            viewHolder.name=convertView.findViewById(R.id.name);
            viewHolder.price=convertView.findViewById(R.id.price);
            viewHolder.tencent_tab=convertView.findViewById(R.id.tencent_tab);
            convertView.setTag(viewHolder);
        }else
            viewHolder=(ViewHolder)convertView.getTag();

        viewHolder.name.setText(datalist.get(position).getAuthor());
        // The price text is written and then hidden at once, so it never shows in this list.
        viewHolder.price.setText(datalist.get(position).getPrice()+"油币");
        viewHolder.price.setVisibility(View.GONE);
        // The cover URL goes to GlideUtil as is, with no IMAGE_NET prefix.
        GlideUtil.loadCircleeImage(context, datalist.get(position).getEbookImg(), viewHolder.book_img);
        viewHolder.title.setText(datalist.get(position).getEbookName());
        // Only ebookFrom 2 shows the qqicon badge and every other value hides it. Because both
        // branches set visibility, a reused row never keeps a badge from an earlier book.
        if(datalist.get(position).getEbookFrom()==2){
            viewHolder.tencent_tab.setVisibility(View.VISIBLE);
            viewHolder.tencent_tab.setImageResource(R.drawable.qqicon);
        }else
            viewHolder.tencent_tab.setVisibility(View.GONE);
        return convertView;
    }
    /**
     * Holds the child views found once per inflated row, so getView can rebind them without new
     * lookups.
     */
    class ViewHolder{
        ImageView book_img,tencent_tab;
        TextView name,title,price;
    }
}
