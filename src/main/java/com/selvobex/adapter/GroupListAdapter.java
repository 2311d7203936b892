/*
 * Backs a classic ListView of group members. getCount reports the size of the list given to the
 * constructor, and getView binds the EntityPublic at each position. For a row with nothing to
 * recycle, getView inflates item_comm_organization, finds the name and image views once and caches
 * them in a ViewHolder tag. It then writes the nickname and loads the avatar as a circle. The list
 * is held by reference, so changes to it appear once the host asks the list to redraw.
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

public class GroupListAdapter extends BaseAdapter {
    private Context context;
    private List<EntityPublic> datalist = new ArrayList<>();

    public GroupListAdapter(Context context, List<EntityPublic> datalist) {
        this.context = context;
        this.datalist = datalist;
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
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so the child lookups run only here;
        // recycled rows take the cached holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comm_organization, null);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.img = convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder) convertView.getTag();
        // A null nickname shows the nodata string instead.
        if(datalist.get(position).getNickname()!=null){
            viewHolder.name.setText(datalist.get(position).getNickname());
        }else
            viewHolder.name.setText(R.string.nodata);
        // With a null avatar no load starts, so a reused row keeps the image it showed last.
        if (datalist.get(position).getAvatar() != null) {
            GlideUtil.loadCircleHeadImage(context, datalist.get(position).getAvatar(), viewHolder.img);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView img;
    }
}
