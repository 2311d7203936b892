/*
 * Binds a list of either e-books or audio books, with the mode fixed by bookType at construction:
 * 0 reads the e-book fields, 1 reads the course fields, and any other value sets no row content.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class RedBookAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;
    private int bookType;

    public RedBookAdapter(int layoutResId, Context context, int bookType) {
        super(layoutResId);
        this.context = context;
        this.bookType = bookType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList item) {

        TextView tvType = helper.getView(R.id.tv_type);


        if (bookType == 0) {//电子书
            tvType.setText("电子书");

            helper.setText(R.id.tv_content, item.getEbookInfo());
            helper.setText(R.id.name, item.getEbookName());

            // Only the first ten characters of the add time are shown, and only when the string is
            // longer than ten; a null time or one of exactly ten characters leaves the time view
            // untouched.
            if (item.getAddTime() != null && item.getAddTime().length() > 10) {
                helper.setText(butterknife.R.id.time, item.getAddTime().substring(0, 10));
            }


            ImageView img = helper.getView(R.id.img);
            if (item.getEbookImg() != null) {
                String url = item.getEbookImg();
                // E-book covers are loaded exactly as stored, without the Address.IMAGE_NET prefix
                // that the audio branch adds to relative URLs.
                GlideUtil.loadCircleeImage(context, url, img);
            }
        } else if (bookType == 1) {
            tvType.setText("有声书");

            helper.setText(R.id.tv_content, item.getTitle());
            helper.setText(R.id.name, item.getCourseName());

            if (item.getCreateTime() != null && item.getCreateTime().length() > 10) {
                helper.setText(butterknife.R.id.time, item.getCreateTime().substring(0, 10));
            }

            ImageView img = helper.getView(R.id.img);
            if (item.getCourseLogo() != null) {
                String url = item.getCourseLogo();
                // Course logos without "http" are treated as relative and joined onto
                // Address.IMAGE_NET.
                if (url.contains("http")) {
                    GlideUtil.loadCircleeImage(context, url, img);
                } else {
                    GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + url, img);
                }
            }
        }
    }


}
