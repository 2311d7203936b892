/*
 * Feeds a grid of forum boards from one of two sources: the ViewList category list when it has
 * items, otherwise the board list from the user info entity. getCount, getItem, getView and the
 * click handler all repeat the same emptiness test, so they agree on which list a position
 * indexes. Each cell shows an image, a name, a topic count and a user count, and draws divider
 * lines as if cells sit two per row. A tap opens LunTanMainActivity with the board's type, title
 * and id.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.UserInfoEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.version2.activity.LunTanMainActivity;
import com.selvobex.version2.model.ViewList;

import java.util.List;

public class PlateGridAdapter extends BaseAdapter {
    private Context context;
    private List<ViewList> list;
    private List<UserInfoEntity.EntityBean.BoardListBean> listBean;


    /**
     * Both lists are kept by reference, so changes the caller makes show up when the grid is
     * redrawn. listBean must be non-null whenever list is null or empty.
     */
    public PlateGridAdapter(Context context, List<ViewList> list, List<UserInfoEntity.EntityBean.BoardListBean> listBean) {
        this.context = context;
        this.list = list;
        this.listBean = listBean;
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return listBean.size();
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (list == null || list.size() == 0) {
            return listBean.get(position);
        } else {
            return list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its child views are looked up once, then stored as the tag,
        // so recycled convertViews skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.v2_item_type2, null);
            holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.line_h = convertView.findViewById(R.id.line_h);
            holder.line_v = convertView.findViewById(R.id.line_v);
            holder.tieshu_tv = (TextView) convertView.findViewById(R.id.tieshu_tv);
            holder.renshu_tv = (TextView) convertView.findViewById(R.id.renshu_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.img_iv.setVisibility(View.VISIBLE);
        if (list == null || list.size() == 0) {
            // Boards of type "1" load an image; other types hide img_iv. img_iv is made visible
            // above, so a recycled hidden view is shown again.
            if (listBean.get(position).getType().equals("1")) {
                Glide.with(context).load(Address.IMAGE_NET + listBean.get(position).getImg()).into(holder.img_iv);
                holder.title.setText(listBean.get(position).getName());
                holder.tieshu_tv.setText(listBean.get(position).getTopicNum() + "");
                holder.renshu_tv.setText(listBean.get(position).getUserNum() + "");
            } else {
                holder.img_iv.setVisibility(View.GONE);
                holder.title.setText(listBean.get(position).getName());
                holder.tieshu_tv.setText(listBean.get(position).getTopicNum() + "");
                holder.renshu_tv.setText(listBean.get(position).getUserNum() + "");
            }
        } else {
            // Category items always show their logo, name and counts. The counts are joined with
            // "" so that setText always receives a string.
            Glide.with(context).load(Address.IMAGE_NET + list.get(position).getCatagoryLogo()).into(holder.img_iv);
            holder.title.setText(list.get(position).getCatagoryName());
            holder.tieshu_tv.setText(list.get(position).getTopicNum() + "");
            holder.renshu_tv.setText(list.get(position).getUserNum() + "");
        }


        //每个item右边的竖线
        if (position % 2 != 0) {
            // Even positions are the left cell of a row and keep the vertical divider on their
            // right, while odd positions are the right cell and hide it. For example, positions 0
            // and 2 show it and positions 1 and 3 do not.
            holder.line_v.setVisibility(View.GONE);
        } else {
            holder.line_v.setVisibility(View.VISIBLE);
        }
        //每个item底部的横线
        int size = getCount();
        // The bottom divider is hidden on the last row. With an even count such as 6, positions 4
        // and 5 both hide it. With an odd count such as 5, only position 4 hides it, since that
        // row holds a single cell.
        if (size % 2 == 0) {
            if (position == size - 2 || position == size - 1) {
                holder.line_h.setVisibility(View.GONE);
            } else {
                holder.line_h.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == size - 1) {
                holder.line_h.setVisibility(View.GONE);
            } else {
                holder.line_h.setVisibility(View.VISIBLE);
            }
        }

        // The listener is reattached on every bind so the captured position matches the current
        // cell. Category items are always sent with type "1"; boards send "1" only when their own
        // type is "1", and "0" otherwise. The context must be a BaseActivity here, or the cast
        // throws.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (list == null || list.size() == 0) {
                    if (listBean.get(position).getType().equals("1")) {
                        bundle.putString("type", "1");
                        bundle.putString("title", listBean.get(position).getName());
                        bundle.putString("categoryId", listBean.get(position).getId());
                    } else {
                        bundle.putString("type", "0");
                        bundle.putString("title", listBean.get(position).getName());
                        bundle.putString("categoryId", listBean.get(position).getId());
                    }
                } else {
                    bundle.putString("type", "1");
                    bundle.putString("title", list.get(position).getCatagoryName());
                    bundle.putString("categoryId", list.get(position).getCatagoryId());
                }
                ((BaseActivity) context).openActivity(LunTanMainActivity.class, bundle);
            }
        });

        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl;
        ImageView img_iv;
        TextView title;
        View line_h;
        View line_v;
        TextView tieshu_tv;
        TextView renshu_tv;

    }


}
