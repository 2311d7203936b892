/*
 * Binds a list of ViewList topics into a RecyclerView, inflating one item layout that holds two
 * alternative row designs and showing one of them per position. onCreateViewHolder inflates the
 * layout and makes the adapter itself the click listener of the row. onBindViewHolder stores the
 * position in the row's tag and fills whichever design that position selects. A click reads the
 * tag back and forwards the view and position to the listener given to setmOnItemClickListener, if
 * one is set.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The constructor stores the caller's list reference, so getItemCount and binding always
     * follow that list's current contents.
     */
    private List<ViewList> datalist;
    private Context context;

    public CommentAdapter(Context context, List<ViewList> datalist) {
        this.context = context;
        this.datalist = datalist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.v2_item_comment
                , parent, false);
        CommentAdapter.MyViewHolder holder = new CommentAdapter.MyViewHolder(view);
        // Every row shares this one listener, and onClick tells rows apart only by the tag written
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag is rewritten on every bind, so a recycled row reports its new position when
        // clicked.
        holder.itemView.setTag(position);

        final CommentAdapter.MyViewHolder viewHolder = ((CommentAdapter.MyViewHolder) holder);
        try {
            // every fourth item uses the large-image layout, the rest the compact one
            if (position % 4 == 0) {
                // Positions 0, 4 and 8 take this branch, while positions 1 to 3 and 5 to 7 take
                // the other. Both containers are toggled each time because a recycled row may last
                // have shown the other design.
                viewHolder.view1_ll.setVisibility(View.VISIBLE);
                viewHolder.view2_ll.setVisibility(View.GONE);
                viewHolder.title1_tv.setText(datalist.get(position).getTitle());

                viewHolder.name1_tv.setText(datalist.get(position).getUserName());
                viewHolder.num1_tv.setText(datalist.get(position).getCommentNum() + "回帖");
                final String topicImgs = datalist.get(position).getTopicImgs();
                if (topicImgs != null) {
                    // Only the first comma-separated entry is loaded, prefixed with
                    // Address.IMAGE_NET, so "a.jpg,b.jpg" loads IMAGE_NET + "a.jpg". The length
                    // check matters for a string of only commas, which split turns into an empty
                    // array.
                    String[] data = topicImgs.split(",");
                    if (data.length > 0) {
                        GlideUtil.loadImage(context, Address.IMAGE_NET + data[0], viewHolder.img1_iv);
                    }
                }
            } else {
                viewHolder.view1_ll.setVisibility(View.GONE);
                viewHolder.view2_ll.setVisibility(View.VISIBLE);
                viewHolder.title2_tv.setText(datalist.get(position).getTitle());
                viewHolder.name2_tv.setText(datalist.get(position).getUserName());
                viewHolder.num2_tv.setText(datalist.get(position).getCommentNum() + "回帖");
                // Only the compact design shows the poster's avatar, loaded as a circle.
                GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + datalist.get(position).getUserThumbImg(), viewHolder.user_logo);
                final String topicImgs = datalist.get(position).getTopicImgs();
                if (topicImgs != null) {
                    String[] data = topicImgs.split(",");
                    if (data.length > 0) {
                        GlideUtil.loadImage(context, Address.IMAGE_NET + data[0], viewHolder.img2_iv);
                    }
                }
            }
        } catch (Exception e) {
            // An exception during binding is only printed, which can leave the row partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }

    /**
     * Holds the views of both designs: fields numbered 1 belong to the LinearLayout design, and
     * fields numbered 2 plus user_logo belong to the RelativeLayout design.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout view1_ll;
        TextView title1_tv,name1_tv,num1_tv;
        RelativeLayout view2_ll;
        TextView title2_tv,name2_tv,num2_tv;
        ImageView img1_iv,img2_iv,user_logo;
        public MyViewHolder(View view) {
            super(view);
            view1_ll = view.findViewById(R.id.view1_ll);
            title1_tv = view.findViewById(R.id.title1_tv);
            img1_iv = view.findViewById(R.id.img1_iv);
            name1_tv = view.findViewById(R.id.name1_tv);
            num1_tv = view.findViewById(R.id.num1_tv);
            view2_ll = view.findViewById(R.id.view2_ll);
            img2_iv = view.findViewById(R.id.img2_iv);
            title2_tv = view.findViewById(R.id.title2_tv);
            user_logo = view.findViewById(R.id.user_logo);
            name2_tv = view.findViewById(R.id.name2_tv);
            num2_tv = view.findViewById(R.id.num2_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setmOnItemClickListener is called, and until then clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setmOnItemClickListener(OnItemClickListener item) {
        this.mOnItemClickListener = item;
    }

}
