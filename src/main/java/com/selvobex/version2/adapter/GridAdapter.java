/*
 * Shows each ViewList entry as a grid cell with a logo, a name and two counts, and opens the
 * matching forum section when a logged-in user taps it. Row views are inflated once per recycled
 * cell and cached in a ViewHolder kept in the view's tag. Divider lines are shown or hidden by
 * position, as if cells sit two per row. The list is held by reference, so changes to it show
 * after the adapter is told to refresh. The context must be a BaseActivity, because the click
 * handler casts it to one.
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
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.LunTanMainActivity;
import com.selvobex.version2.model.ViewList;

import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context context;
    private List<ViewList> list;

    public GridAdapter(Context context, List<ViewList> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows nothing instead of failing.
        return list == null ? 0 : list.size();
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
        // Only a fresh cell is inflated and has its views looked up; a recycled cell reuses the
        // holder stored in its tag, so every field below must be set again on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.v2_item_type2, null);
            holder.rl = convertView.findViewById(R.id.rl);
            holder.img_iv = convertView.findViewById(R.id.img_iv);
            holder.title =  convertView.findViewById(R.id.title);
            holder.line_h = convertView.findViewById(R.id.line_h);
            holder.line_v = convertView.findViewById(R.id.line_v);
            holder.tieshu_tv = convertView.findViewById(R.id.tieshu_tv);
            holder.renshu_tv = convertView.findViewById(R.id.renshu_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo value is a path that is appended to the IMAGE_NET prefix to form the full URL.
        Glide.with(context).load(Address.IMAGE_NET + list.get(position).getLogo()).into(holder.img_iv);
        holder.title.setText(list.get(position).getName());

        int i1 = list.get(position).getTopicNum();
        // Counts of ten thousand or more are shown in whole 万 units with integer division, e.g.
        // 23456 becomes "2万" and 9999 stays "9999".
        if (i1 >= 10000) {
            int wan = i1 / 10000;
            holder.tieshu_tv.setText(wan + "万");
        } else {
            holder.tieshu_tv.setText(i1 + "");
        }

        int i = list.get(position).getUserNum();
        if (i >= 10000) {
            int wan = i / 10000;
            holder.renshu_tv.setText(wan + "万");
        } else {
            holder.renshu_tv.setText(i + "");
        }


        // Odd positions are the right-hand cell of a pair, so their vertical divider is hidden and
        // only left cells draw one.
        if (position % 2 != 0) {
            holder.line_v.setVisibility(View.GONE);
        } else {
            holder.line_v.setVisibility(View.VISIBLE);
        }

        // The horizontal divider is dropped on the last row: with 6 items positions 4 and 5 hide
        // it, and with 5 items only position 4 does.
        int size = list.size();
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

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read from preferences at click time; -1 means no stored user id,
                // so the login screen opens instead.
                int userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
                if (userId == -1) {
                    ((BaseActivity) context).openActivity(LoginActivity.class);
                } else {
                    // The forum screen receives type "1" plus this entry's name and id as its
                    // title and category.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("title", list.get(position).getName());
                    bundle.putString("categoryId", list.get(position).getId());
                    ((BaseActivity) context).openActivity(LunTanMainActivity.class, bundle);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {

        RelativeLayout rl;
        ImageView img_iv;
        TextView title;
        View line_h, line_v;
        TextView tieshu_tv, renshu_tv;
    }
}
