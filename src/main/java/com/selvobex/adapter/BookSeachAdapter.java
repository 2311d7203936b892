/*
 * Backs a ListView of ebook search results, building each row from a SeachEntity entry with the
 * search keyword highlighted in the title. getView reuses inflated rows through a ViewHolder
 * stored as the view tag, then sets a source icon, the title, author, a price text and a circular
 * cover. The keyword given at construction stays fixed for the adapter's life.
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
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SpannableBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Description: 搜索适配器
 */
public class BookSeachAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which getCount and getView
     * read directly, so that list must not be null.
     */
    private List<SeachEntity.Entity.DataList> datalist = new ArrayList<>();
    private String keyWord;

    public BookSeachAdapter(Context context, List<SeachEntity.Entity.DataList> list, String keyWord) {
        this.context = context;
        this.datalist = list;
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    /**
     * Returns the position itself rather than the entry; getItemId does the same.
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
        // A row is inflated and its views looked up once; recycled rows fetch the same holder from
        // the tag instead.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_book_shiyoy2, null);
            holder.title = (TextView) view.findViewById(butterknife.R.id.title);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.qq_icon = (ImageView) view.findViewById(R.id.qq_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The price text is still filled in below but stays hidden in this list for every row.
        holder.price.setVisibility(View.GONE);
        // ebookFrom 2 shows the icon; any other value hides it, which also clears it on a recycled
        // row.
        if(datalist.get(i).getEbookFrom()==2){
            holder.qq_icon.setImageResource(R.drawable.qqicon);
            holder.qq_icon.setVisibility(View.VISIBLE);
        }else {
            holder.qq_icon.setVisibility(View.GONE);
        }

        String bookName = datalist.get(i).getEbookName();



        // An empty or null name leaves the title from the recycled row; otherwise keyWord must be
        // non-null for the split below.
        if (!TextUtils.isEmpty(bookName)) {

            // the keyword is matched literally; trailing empty parts are kept
            String[] charArray = bookName.split(Pattern.quote(keyWord), 2);
            if (bookName.contains(keyWord)) {
                // A name equal to the keyword is drawn whole in the highlight color, e.g. the name
                // "oil" searched with "oil".
                if (bookName.equals(keyWord)) {
                    holder.title.setText(
                            SpannableBuilder.create(context)
                                    .append(bookName, R.dimen.text_content_size, R.color.color_57)
                                    .build()
                    );
                }else {
                    // Only the first occurrence is highlighted; the rest of the name follows it
                    // unchanged, e.g. "abab" with "b" shows "a", "b", "ab".
                    holder.title.
                            setText(SpannableBuilder.create(context)
                                    .append(charArray[0], R.dimen.text_content_size, R.color.color_33)
                                    .append(keyWord, R.dimen.text_content_size, R.color.color_57)
                                    .append(charArray[1], R.dimen.text_content_size, R.color.color_33)
                                    .build());
                }
            } else {
                holder.title.setText(datalist.get(i).getEbookName());
            }
        }
        holder.name.setText(datalist.get(i).getAuthor());
        if (!TextUtils.isEmpty(datalist.get(i).getPrice())) {
            if (datalist.get(i).getIsFree()==1){
                holder.price.setText(R.string.free);
            }else {
                holder.price.setText(datalist.get(i).getPrice() + "油币");
            }

        } else {
            holder.price.setText(R.string.free);
        }


        // The cover path goes to GlideUtil unchanged, with no Address.IMAGE_NET prefix, and a null
        // path skips loading.
        if(datalist.get(i).getEbookImg()!=null){
            GlideUtil.loadCircleeImage(context,datalist.get(i).getEbookImg(),holder.img);
        }
        return view;
    }

    class ViewHolder {
        TextView title;
        TextView name;
        TextView price;
        ImageView img, qq_icon;
    }
}
