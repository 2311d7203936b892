/*
 * RecyclerView adapter for ebook cells: name, author made visible, price text, cover, and a source
 * badge. The caller-supplied layout must contain every id used in convert.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class FindJingpinRecAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {
    private Context context;
    public FindJingpinRecAdapter(int layoutResId, Context context,@Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title,item.getEbookName());
        helper.setVisible(com.selvobex.shiyou.R.id.name,true);
        helper.setText(com.selvobex.shiyou.R.id.name,item.getAuthor());
        ImageView fromType=helper.getView(com.selvobex.shiyou.R.id.qq_icon);
        // A priced label appears only when price is non-empty and isfree equals 2. A null or empty
        // price, or any other isfree value, shows the free string. For example, price "30" with
        // isfree 2 shows "30" plus the currency suffix, while isfree 1 shows free.
        if (item.getPrice()==null||TextUtils.isEmpty(item.getPrice())||item.getIsfree()!=2){
            helper.setText(com.selvobex.shiyou.R.id.price,com.selvobex.shiyou.R.string.free);
        }else {
            helper.setText(com.selvobex.shiyou.R.id.price,item.getPrice()+"油币");
        }
        // setGone with true shows the price view with the price text set just above.
        helper.setGone(com.selvobex.shiyou.R.id.price,true);
        ImageView icon=helper.getView(top.zibin.luban.R.id.image);
        // The cover URL is Address.IMAGE_NET plus the image string unless that string contains
        // "http", in which case the raw value is used.
        String url=Address.IMAGE_NET+item.getEbookImg();
        if (item.getEbookImg()!=null&&item.getEbookImg().contains("http")){
            url=item.getEbookImg();
        }
        GlideUtil.loadCircleeImage(context,url,icon);
        // Only ebookFrom 2 shows the qqicon badge, and every other value hides it. Both branches
        // set visibility, so a recycled row never keeps a stale badge.
        if (item.getEbookFrom()==2){
            fromType.setImageResource(com.selvobex.shiyou.R.drawable.qqicon);
            fromType.setVisibility(View.VISIBLE);
        }else {
            fromType.setVisibility(View.GONE);
        }

    }
}
