/*
 * Binds VivaBean members into rows of a layout supplied by the caller. memberName, memberInfo and
 * author fill three text views, a fixed label chosen by the constructor type marks every row as
 * audiobook or e-book, and memberImg loads as a circular image.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.VivaBean;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class GiftBookAdapter extends BaseQuickAdapter<VivaBean, BaseViewHolder> {
    private Context context;
    private int type;

    public GiftBookAdapter(int layoutResId, Context context, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, VivaBean item) {
        // The title id is resolved through the butterknife.R imported above, while the other ids
        // name com.selvobex.shiyou.R in full. Both must match views in the layout passed in.
        helper.setText(R.id.title,item.memberName);
        helper.setText(com.selvobex.shiyou.R.id.name,item.memberInfo);
        helper.setText(com.selvobex.shiyou.R.id.price,item.author);

        ImageView imageView = (ImageView) helper.getView(com.selvobex.shiyou.R.id.img);
        TextView tvType = (TextView) helper.getView(com.selvobex.shiyou.R.id.tv_type);
        // Type 1 shows 有声书 (audiobook); every other type shows 电子书 (e-book).
        if (1 == this.type){
            tvType.setText("有声书");
        } else {
            tvType.setText("电子书");
        }

        // When memberImg is null, no image load is started for this row.
        if (item.memberImg != null){
            String memberImg = item.memberImg;
            if (!memberImg.contains("http://") && !memberImg.contains("https://")){
                memberImg = Address.IMAGE_NET + memberImg;
                GlideUtil.loadCircleeImage(context, memberImg, imageView);
            } else {
                GlideUtil.loadCircleeImage(context, memberImg, imageView);
            }
        }
    }
}
