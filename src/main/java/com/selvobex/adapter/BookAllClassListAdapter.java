/*
 * Feeds a grid from a list of records, one cell per record, and reuses recycled cells. Each cell
 * takes the e-book name and cover when present and falls back to the general name and mobile logo.
 * The partner badge is the same for every cell and is set by the constructor flag.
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

import java.util.List;

/**
 * Grid of books: cover and name; isTencent marks each cover as a partner (QQ) book.
 */
public class BookAllClassListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held as given, and both the count and the rows come straight from it.
     */
    private final List<EntityPublic> list;
    private final boolean isTencent;

    public BookAllClassListAdapter(Context context, List<EntityPublic> list, boolean isTencent) {
        this.context = context;
        this.list = list;
        this.isTencent = isTencent;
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is refilled field by field, so every view is set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_grid, parent, false);
        }
        EntityPublic item = list.get(position);
        String name = item.getEbookName() != null ? item.getEbookName() : item.getName();
        String img = item.getEbookImg() != null ? item.getEbookImg() : item.getMobileLogo();
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        ImageView image = convertView.findViewById(R.id.iv_img);
        // Relative paths get the Address.IMAGE_NET prefix, and corners are rounded by 5.
        GlideUtil.loadRoundedImage(context, img != null && img.contains("http") ? img : Address.IMAGE_NET + img, image, 5);
        convertView.findViewById(R.id.qq_icon).setVisibility(isTencent ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
