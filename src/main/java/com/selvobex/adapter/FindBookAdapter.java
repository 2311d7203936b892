/*
 * Shows ebooks with name, author, info, add time and a cover loaded through
 * GlideUtil.loadCircleeImage. The constructor passes no list, so the adapter starts empty and
 * receives rows later through the base adapter's data methods.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class FindBookAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {
    private Context context;
    public FindBookAdapter(int layoutResId,  Context context) {
        super(layoutResId);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title,item.getEbookName());
        helper.setText(com.selvobex.shiyou.R.id.name,item.getAuthor());
        helper.setText(com.selvobex.shiyou.R.id.content,item.getEbookInfo());
        helper.setText(R.id.time,item.getAddTime());
        ImageView icon=helper.getView(top.zibin.luban.R.id.image);
        // The URL starts as Address.IMAGE_NET plus the image string and is replaced by the raw
        // value only when that value contains "http". For example, "x.jpg" gives IMAGE_NET +
        // "x.jpg".
        String url=Address.IMAGE_NET+item.getEbookImg();
        if (item.getEbookImg()!=null&&item.getEbookImg().contains("http")){
            url=item.getEbookImg();
        }
        GlideUtil.loadCircleeImage(context,url,icon);
    }
}
