/*
 * A ListView adapter for search results that shows each course name with the search keyword
 * coloured, plus tags and a logo. One keyword is fixed at construction and applied to every row.
 * getView reuses inflated rows through a ViewHolder stored in the view tag.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvobex.entity.SeachEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SeachCourseAdapter extends BaseAdapter{

	private Context context;
	/**
	 * The initial empty list is replaced by the constructor argument, so the caller's list is what
	 * the adapter reads.
	 */
	private List<SeachEntity.Entity.DataList> datalist=new ArrayList<SeachEntity.Entity.DataList>();
	private String keyWord;
	/**
	 * There is no setter for the keyword, so a different search term needs a new adapter.
	 */
	public SeachCourseAdapter(Context context, List<SeachEntity.Entity.DataList> datalist,String keyWord){
		this.context=context;
		this.datalist=datalist;
		this.keyWord=keyWord;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datalist.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder=null;
		if (view==null) {

			holder=new ViewHolder();
			// Inflating against the parent without attaching gives the row the parent's layout
			// params.
			view=LayoutInflater.from(context).inflate(R.layout.item_book_course_seach, arg2, false);
			holder.imageView=(ImageView) view.findViewById(R.id.courseImg);
			holder.courseName=(TextView)view.findViewById(butterknife.R.id.title);
			holder.courseInfo=(TextView) view.findViewById(R.id.teacher_tab);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		String str=datalist.get(position).getName();
		// 关键字按字面匹配，并保留末尾的空段
		String[] strs=str.split(Pattern.quote(keyWord), 2);
		// The contains check guards strs[1]. With no match, split returns a single element, and
		// indexing strs[1] would throw.
		if(str.contains(keyWord)){
			// A name equal to the keyword is drawn entirely in the highlight colour. Otherwise the
			// prefix and suffix use color_33, and only the first keyword occurrence uses color_57.
			if(str.equals(keyWord)){
				holder.courseName.setText(SpannableBuilder.create(context)
						.append(str,R.dimen.text_content_size, R.color.color_57)
						.build());
			}else{
				// 关键字高亮显示
				holder.courseName.setText(SpannableBuilder.create(context)
						.append(strs[0],R.dimen.text_content_size, R.color.color_33)
						.append(keyWord, R.dimen.text_content_size, R.color.color_57)
						.append(strs[1],R.dimen.text_content_size, R.color.color_33)
						.build());
			}
		}else{
			holder.courseName.setText(datalist.get(position).getName());
		}

		// Both branches set visibility, so a recycled row that hid its tags shows them again when
		// the next item has some.
		if(TextUtils.isEmpty(datalist.get(position).getColTagNames())){
			holder.courseInfo.setVisibility(View.GONE);
		}else{
			holder.courseInfo.setText(datalist.get(position).getColTagNames());
			holder.courseInfo.setVisibility(View.VISIBLE);
		}
		// With a null logo nothing is loaded, so the image view keeps what it last displayed.
		if(datalist.get(position).getMobileLogo()!=null){
			String imgurl=datalist.get(position).getMobileLogo();
			if(imgurl.contains("http")){
				GlideUtil.loadImage(context, imgurl,holder.imageView);
			}else{
				GlideUtil.loadImage(context, Address.IMAGE_NET+imgurl,holder.imageView);
			}
		}

		return view;
	}

	/**
	 * Holds the views found once per inflated row, so later binds skip findViewById.
	 */
	class ViewHolder{
		ImageView imageView;
		TextView courseName,courseInfo;

	}
}
