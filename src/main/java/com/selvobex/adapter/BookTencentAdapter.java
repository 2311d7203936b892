/*
 * Backs a ListView of books from EntityPublic, each row showing a name and a circular image.
 * getView inflates a row only when no recycled view is passed, and otherwise reuses the ViewHolder
 * kept in the view tag.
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

public class BookTencentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by the constructor argument; getCount reads its size, so the list given must not be
     * null.
     */
    private List<EntityPublic> list = new ArrayList<>();

    public BookTencentAdapter(Context context, List<EntityPublic> bookList) {
        this.context = context;
        this.list = bookList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position, not the EntityPublic.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_book_tencent, null);
            holder.img = (ImageView) view.findViewById(R.id.book_img);
            holder.title = (TextView) view.findViewById(R.id.book_title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.title.setText(list.get(i).getName());

        // Image paths containing http load as given; others, null included, are prefixed with
        // Address.IMAGE_NET before loading.
        GlideUtil.loadCircleeImage(context, list.get(i).getImg() != null && list.get(i).getImg().contains("http") ? list.get(i).getImg() : Address.IMAGE_NET + list.get(i).getImg(), holder.img);
        return view;
    }

    class ViewHolder {
        TextView title;
        ImageView img;

    }
}
