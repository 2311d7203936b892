/*
 * Binds each live-session ViewList to a row showing start time, performer name, session name and a
 * cover image loaded with GlideUtil.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

//我参与的直播
public class ParticipateLiveAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;

    public ParticipateLiveAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        // The start time is written only when the string is longer than ten characters; otherwise
        // the label is left as it is.
        if (item.getStartTime() != null && item.getStartTime().length() > 10) {
            helper.setText(R.id.time, item.getStartTime());
        }
        helper.setText(com.selvobex.shiyou.R.id.institutions_name, item.getPerformerName());
        helper.setText(com.selvobex.shiyou.R.id.course_name, item.getLiveName());

        ImageView imgView = (ImageView) helper.getView(com.selvobex.shiyou.R.id.img);
        // An image URL containing "http" is loaded as given. Any other value, including null, is
        // treated as a relative path and prefixed with Address.IMAGE_NET.
        if (item.getImgUrl() != null && item.getImgUrl().contains("http")) {
            GlideUtil.loadImage(context, item.getImgUrl(), imgView);
        } else {
            GlideUtil.loadImage(context, Address.IMAGE_NET+item.getImgUrl(), imgView);
        }
    }
}
