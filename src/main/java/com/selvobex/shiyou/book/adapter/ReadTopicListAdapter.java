/*
 * Renders each reading topic row: a title, the owner's name and avatar, a background image, and a
 * strip of book views built by hand inside the row. An image path that already contains "http" is
 * used as it is; any other path is prefixed with Address.IMAGE_NET. Each book view opens a
 * different screen depending on its bookType string, which is first mapped to an internal type
 * number and then dispatched in a second switch.
 */
package com.selvobex.shiyou.book.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.entity.ChannelBean;
import com.selvobex.entity.ChannelData;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.BookHearMainActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.version2.activity.BookMainActivity;

import java.util.List;

public class ReadTopicListAdapter extends BaseQuickAdapter<ChannelData, BaseViewHolder> {

    private Context context;
    private int count;

    public ReadTopicListAdapter(@LayoutRes int layoutResId, Context context, int count) {
        super(layoutResId);
        this.context = context;
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelData item) {
        helper.setText(R.id.tv_title, "读书专题：" + item.name);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.ownerName);
        ImageView imgHead = helper.getView(R.id.iv_head);
        ImageView img_Big = helper.getView(R.id.iv_bg);
        // A path such as "img/a.jpg" has no "http", so it is treated as relative and loaded from
        // the image host.
        if (item.channelImg != null && item.channelImg.contains("http")) {
            GlideUtil.loadImageTransform(context, item.channelImg, img_Big);
        } else {
            GlideUtil.loadImageTransform(context, Address.IMAGE_NET + item.channelImg, img_Big);
        }
        if (item.ownerImg != null && item.ownerImg.contains("http")) {
            GlideUtil.loadImage(context, item.ownerImg, imgHead);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET + item.ownerImg, imgHead);
        }
        // Rows are recycled, so the book strip is rebuilt on every bind rather than once per row.
        final LinearLayout ll_book = helper.getView(R.id.ll_book);
        final List<ChannelBean> detaillist = item.sourceList;
        setReadTopicData(ll_book, detaillist);
    }

    private void setReadTopicData(final LinearLayout ll_book, List<ChannelBean> detaillist) {
        // The clear comes before the null and empty checks, so a recycled row never keeps books
        // from the item it showed before.
        ll_book.removeAllViews();
        if (detaillist == null) return;
        if (detaillist.size() <= 0) return;
        ScreenUtil instance = ScreenUtil.getInstance(context);
        for (int i = 0; i < detaillist.size(); i++) {
            // Each book gets a fresh view inflated without a parent, so the layout's own root
            // layout params are not applied; ll_info gets explicit wrap-content params with 5dp
            // margins on the left, right and bottom, converted to pixels.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_find_jingpin, null);
            LinearLayout ll_info = itemView.findViewById(R.id.ll_info);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(instance.dip2px(5), 0, instance.dip2px(5), instance.dip2px(5));
            ll_info.setLayoutParams(layoutParams);

            ImageView img_pic = itemView.findViewById(R.id.image);
            TextView tv_name = itemView.findViewById(R.id.title);
            TextView tv_price = itemView.findViewById(R.id.price);
            ImageView icon = itemView.findViewById(R.id.qq_icon);
            // The price view is hidden, yet its text is still filled in below.
            tv_price.setVisibility(View.GONE);
            tv_name.setTextColor(Color.WHITE);
            tv_name.setWidth(ScreenUtil.getInstance(context).dip2px(80));
            tv_name.setSingleLine();
            ChannelBean bean = detaillist.get(i);
            // Only isFree equal to 1 shows the free string; any other value shows the price with a
            // currency suffix.
            if (bean.isFree == 1) {
                tv_price.setText(R.string.free);
            } else {
                tv_price.setText(bean.price + "油币");
            }
            // Only bookType "2" shows the extra icon; every other type hides it, so a recycled
            // view never keeps it.
            if (bean.bookType.equals("2")) {
                icon.setImageResource(R.drawable.qqicon);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

            if (bean.bookImg != null && bean.bookImg.contains("http")) {
                GlideUtil.loadCircleeImage(context, bean.bookImg, img_pic);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + bean.bookImg, img_pic);
            }

            tv_name.setText(bean.bookName);
            // bean is a fresh local on each pass of the loop, so each listener opens the book it
            // was built for.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    int type = -1;
                    // The string type is remapped before dispatch: "0" becomes 2, "1" becomes 0,
                    // "2" becomes 1, while "3" and "4" keep their number. Any other value leaves
                    // -1, which matches no case below, so the click does nothing.
                    switch (bean.bookType) {
                        case "0":
                            type = 2;
                            break;
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 3;
                            break;
                        case "4":
                            type = 4;
                            break;
                        default:
                            break;
                    }
                    switch (type) {
                        case 0:
                            // Types 0 and 1 send bookId under "ebookId" to the two book screens,
                            // while type 2 sends the same id under "courseId".
                            bundle.putInt("ebookId", bean.bookId);
                            Intent intent1 = new Intent(context, BookMainActivity.class);
                            intent1.putExtras(bundle);
                            context.startActivity(intent1);
                            break;
                        case 1:
                            bundle.putInt("ebookId", bean.bookId);
                            Intent intent2 = new Intent(context, BookTencentDetailsActivity.class);
                            intent2.putExtras(bundle);
                            context.startActivity(intent2);
                            break;
                        case 2:
                            bundle.putInt("courseId", bean.bookId);
                            Intent intent0 = new Intent(context, BookHearMainActivity.class);
                            intent0.putExtras(bundle);
                            context.startActivity(intent0);
                            break;
                        case 3:
                            // Types 3 and 4 go to the reader SDK helper with bookCode parsed as an
                            // integer, and Integer.valueOf throws NumberFormatException if
                            // bookCode is not numeric.
                            ZYReaderSdkHelper.enterBookDetail(context, Integer.valueOf(bean.bookCode), bean.bookId);
                            break;
                        case 4:
                            ZYReaderSdkHelper.enterVoiceDetail(context, Integer.valueOf(bean.bookCode));
                            break;
                    }
                }
            });
            ll_book.addView(itemView);
        }
    }
}
