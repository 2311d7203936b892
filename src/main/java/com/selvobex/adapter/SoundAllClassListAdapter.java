/*
 * A ListView adapter for audio-novel courses that shows the title, owner name, price text and logo
 * for each course. getView inflates a row once and caches its views in a ViewHolder kept in the
 * row's tag. The price text is computed on each bind, and the price view is then hidden.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 有声小说课程列表
 */
public class SoundAllClassListAdapter extends BaseAdapter {
	private Context context;
	private List<EntityCourse> datalist = new ArrayList<EntityCourse>();

	public SoundAllClassListAdapter(Context context, List<EntityCourse> datalist) {
		this.context = context;
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the boxed position itself, not the course object at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so layout params from the parent are not applied to the
			// row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_book_shiyoy, null);
			holder.title = (TextView) convertView.findViewById(butterknife.R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(datalist.get(position).getName());// 标题
		// A null owner name shows the no-data string; an empty one is shown as is.
		if (datalist.get(position).getOwnerName() != null) {
			holder.name.setText(datalist.get(position).getOwnerName());// 编辑
		} else {
			holder.name.setText(R.string.nodata);
		}
		// getIsPay is dereferenced directly, so every course must carry a non-null value. "0"
		// shows the free string; anything else shows sourceprice followed by the coin unit, e.g.
		// 30 becomes "30油币".
		if (datalist.get(position).getIsPay().equals("0")) {
			holder.price.setText(R.string.free);
		} else {
			holder.price.setText(datalist.get(position).getSourceprice()+"油币");
		}
		// Set to GONE on every bind, after the text has been chosen.
		holder.price.setVisibility(View.GONE);
		if (datalist.get(position).getMobileLogo() != null) {
			String imgurl = datalist.get(position).getMobileLogo();
			if (imgurl.contains("http")) {
				GlideUtil.loadImage(context, imgurl, holder.img);
			} else {

				GlideUtil.loadImage(context, Address.IMAGE_NET + imgurl,
						holder.img);
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView title, name, price;

	}
}
