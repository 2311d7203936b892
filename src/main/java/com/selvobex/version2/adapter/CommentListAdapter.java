/*
 * Fills the same two-design topic row as CommentAdapter, but through BaseQuickAdapter, which owns
 * the data list and calls convert for each bound item. convert looks up every view, picks a design
 * from the holder's layout position, and sets the category badge, title, author, reply count and
 * images. Topic images are loaded exactly as stored, with no host prefix. The avatar is prefixed
 * with Address.IMAGE_NET only when it is not already an http or https URL.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class CommentListAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;
    public CommentListAdapter(Context context) {
        // No data is passed here, so items have to be supplied later through the base adapter.
        super(R.layout.v2_item_comment);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        LinearLayout view1_ll = helper.getView(R.id.view1_ll);
        TextView title1_tv = helper.getView(R.id.title1_tv);
        ImageView img1_iv = helper.getView(R.id.img1_iv);
        TextView name1_tv = helper.getView(R.id.name1_tv);
        TextView num1_tv = helper.getView(R.id.num1_tv);
        RelativeLayout view2_ll = helper.getView(R.id.view2_ll);
        ImageView img2_iv = helper.getView(R.id.img2_iv);
        TextView title2_tv = helper.getView(R.id.title2_tv);
        ImageView user_logo = helper.getView(R.id.user_logo);
        TextView name2_tv = helper.getView(R.id.name2_tv);
        TextView num2_tv = helper.getView(R.id.num2_tv);
        TextView type_tv = helper.getView(R.id.comment_type);
        TextView comment_type1 = helper.getView(R.id.comment_type1);
        // This is the RecyclerView layout position, so any header rows added to the adapter count
        // toward it and shift the every-fourth pattern.
        int position = helper.getLayoutPosition();

        try {
            // every fourth item uses the large-image layout, the rest the compact one
            if (position % 4 == 0) {
                view1_ll.setVisibility(View.VISIBLE);
                view2_ll.setVisibility(View.GONE);
                // Each design has its own category badge. It is hidden when the category is null
                // or empty, so a recycled row does not keep an old label.
                if (TextUtils.isEmpty(item.getCategoryName())) {
                    type_tv.setVisibility(View.GONE);
                } else {
                    type_tv.setText(item.getCategoryName());
                    type_tv.setVisibility(View.VISIBLE);
                }
                title1_tv.setText(item.getTitle());
                name1_tv.setText(item.getUserName());
                num1_tv.setText(item.getCommentNum() + "回帖");
                final String topicImgs = item.getTopicImgs();
                if (topicImgs != null) {
                    String[] data = topicImgs.split(",");
                    if (data.length > 0) {
                        // The first comma-separated entry is passed on unchanged, without the
                        // Address.IMAGE_NET prefix that CommentAdapter adds.
                        GlideUtil.loadImage(context, data[0], img1_iv);
                    }
                }
            } else {
                view1_ll.setVisibility(View.GONE);
                view2_ll.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.getCategoryName())) {
                    comment_type1.setVisibility(View.GONE);
                } else {
                    comment_type1.setText(item.getCategoryName());
                    comment_type1.setVisibility(View.VISIBLE);
                }
                title2_tv.setText(item.getTitle());
                if (!TextUtils.isEmpty(item.getUserName())){
                    name2_tv.setText(item.getUserName());
                }else {
                    // A fixed fallback name is shown when the user name is null or empty.
                    name2_tv.setText("示例书苑");
                }

                num2_tv.setText(item.getCommentNum() + "回帖");
                if (!TextUtils.isEmpty(item.getUserThumbImg())){
                    // Full http or https URLs are used directly, and anything else is treated as a
                    // path under Address.IMAGE_NET, so "u/1.png" becomes IMAGE_NET + "u/1.png".
                    if(item.getUserThumbImg().startsWith("http://") || item.getUserThumbImg().startsWith("https://")){
                        GlideUtil.loadImageUser(context, item.getUserThumbImg(), user_logo);
                    }else {
                        GlideUtil.loadImageUser(context, Address.IMAGE_NET+item.getUserThumbImg(), user_logo);
                    }
                }else {
                    // Without an avatar value, the bundled logo drawable replaces whatever image a
                    // recycled row last showed.
                    user_logo.setImageResource(R.drawable.logo);
                }
                final String topicImgs = item.getTopicImgs();
                if (topicImgs != null) {
                    String[] data = topicImgs.split(",");
                    if (data.length > 0) {
                        GlideUtil.loadImage(context, data[0], img2_iv);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failure mid-bind leaves the row partly updated.
            e.printStackTrace();
        }
    }

}
