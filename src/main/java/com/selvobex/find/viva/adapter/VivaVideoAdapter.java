/*
 * Binds each VivaBean to a course card: its name as the title and subjectName as the description.
 * The view-count text is hidden. The image is loaded with the same rule as the book adapter: full
 * http(s) URLs are used as given, and other paths are prefixed with Address.IMAGE_NET.
 */
package com.selvobex.find.viva.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.VivaBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 精品课adapter
 */

public class VivaVideoAdapter extends BaseQuickAdapter<VivaBean, BaseViewHolder> {
    private Context context;

    public VivaVideoAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VivaBean item) {
        helper.setText(R.id.tv_title, item.memberName);//标题
        helper.setText(R.id.tv_desc, item.subjectName);//描述
        // setGone with false hides the view on every bind, so recycled rows never show a stale
        // count.
        helper.setGone(R.id.tv_look_num, false);//不显示观看数
        ImageView iv = helper.getView(R.id.iv_img);
        // When memberImg is null, no image request is made and the view keeps its current content.
        if (null != item.memberImg) {
            String mUrl = item.memberImg;
            if (mUrl.contains("http://") || mUrl.contains("https://")) {//网址完整的不需要拼接地址
                GlideUtil.loadCircleeImage(context, mUrl, iv);
            } else {
                GlideUtil.loadCircleeImage(context, Address.IMAGE_NET + mUrl, iv);
            }
        }
    }
}
