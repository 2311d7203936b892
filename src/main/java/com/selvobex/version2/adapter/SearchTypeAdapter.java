/*
 * Binds e-book search results into rows with a title, an author and a circular cover image,
 * showing the top view and hiding the QQ icon on every row.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class SearchTypeAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    private Context context;

    public SearchTypeAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EntityPublic ep) {

        ImageView img = holder.getView(R.id.img);
        ImageView qqIcon = holder.getView(R.id.qq_icon);
        holder.setText(R.id.title, ep.getEbookName());
        holder.setText(R.id.name, ep.getAuthor());
        holder.getView(R.id.view_top).setVisibility(View.VISIBLE);
        // A cover value containing "http" is loaded as it is, any other value is appended to
        // IMAGE_NET, and with a null value no load is started.
        if (ep.getEbookImg() != null) {
            if (ep.getEbookImg().contains("http")) {
                GlideUtil.loadCircleeImage(context, ep.getEbookImg(), img);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + ep.getEbookImg(), img);
            }
        }
        qqIcon.setVisibility(View.GONE);
    }
}
