/*
 * A RecyclerView adapter for e-book rows with title, author, price text and a circular cover.
 * onCreateViewHolder attaches one click handler per row. That handler reads the row's current
 * layout position and passes it to a listener that can be set at any time. Price text comes from
 * nowPrice and the isfree flag.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class YBookAllAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list directly.
     */
    private List<EntityPublic> list = new ArrayList<EntityPublic>();
    private Context mContext;
    private OnRrecyclerViewItemClickListener listener;
    private boolean isTencent = false; // 是否是腾讯图书

    public YBookAllAdapter(Context context, List<EntityPublic> mlist, boolean isTencent) {
        mContext = context;
        list = mlist;
        this.isTencent = isTencent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_shiyoy, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);
        // One handler is attached per created holder rather than per bind. The position is read
        // when the click happens, so it matches the row's current layout position.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                // Clicks before a listener is set, or after it is set to null, are dropped.
                if (listener != null) {
                    listener.onRecyclerViewItemClick(position);
                }
            }
        });
        return holder;
    }

    /**
     * 设置条目点击事件
     */

    public void setOnRrecyclerViewItemClickListener(OnRrecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the bind-time position as an Integer.
        holder.itemView.setTag(position);
        ((MyViewHolder) holder).title.setText(list.get(position).getEbookName());//标题
        // A null author shows the no-data string.
        if (list.get(position).getAuthor() != null) {
            ((MyViewHolder) holder).name.setText(list.get(position).getAuthor());///作者
        } else {
            ((MyViewHolder) holder).name.setText(R.string.nodata);
        }
        // A null or empty nowPrice is shown as free. Otherwise isfree 1 shows free, and any other
        // value shows the yen sign plus nowPrice, e.g. "12.5" becomes "￥12.5".
        if(!TextUtils.isEmpty(list.get(position).getNowPrice())){
            if (""+list.get(position).getIsfree()!=null) {
                if(list.get(position).getIsfree()==1){//1免费 0不免费
                    ((MyViewHolder) holder).price.setText(R.string.free);
                }else{
                    ((MyViewHolder) holder).price.setText("￥"+list.get(position).getNowPrice());
                }
            }
        }else{
            ((MyViewHolder) holder).price.setText(R.string.free);
        }

        // A null cover skips loading; a relative path gets Address.IMAGE_NET prepended before the
        // circle loader runs.
        if (list.get(position).getEbookImg() != null) {
            String imgurl = list.get(position).getEbookImg();
            if (imgurl.contains("http")) {
                GlideUtil.loadCircleeImage(mContext, list.get(position).getEbookImg(), ((MyViewHolder) holder).img);
            } else {
                GlideUtil.loadCircleeImage(mContext, Address.IMAGE_NET + list.get(position).getEbookImg(), ((MyViewHolder) holder).img);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four row views once when the holder is created; binds then reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, name, price;
        ImageView img;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(butterknife.R.id.title);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Receives the layout position of the clicked row as read at click time.
     */
    public interface OnRrecyclerViewItemClickListener {
        void onRecyclerViewItemClick(int position);
    }

}
