/*
 * Binds leaderboard rows: nickname, a fixed level label, a rank shown either as a medal icon or as
 * text, and an avatar. The rank comes from the item's row-number string, not from the row's
 * position in the adapter.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class RankListAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
private Context context;
    public RankListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.mobile, item.getNickName() + "");
        helper.setText(R.id.lv, "LV13");

        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
        TextView textView = (TextView) helper.getView(R.id.num);
        String num = item.getRowNum();
        // Calling equals on the constant means a null rank does not throw and falls through to the
        // text branch. Each branch sets the visibility of both views because a recycled row may
        // carry the other state.
        if ("1".equals(num)){
            iv_logo.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            iv_logo.setImageResource(R.mipmap.icon_1);
        }else if("2".equals(num)){
            iv_logo.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            iv_logo.setImageResource(R.mipmap.icon_2);
        }else if("3".equals(num)) {
            iv_logo.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            iv_logo.setImageResource(R.mipmap.icon_3);
        }else{
            iv_logo.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(num);
        }

        ImageView imageView = helper.getView(R.id.pic);
        // Absolute http avatar URLs are used as they are; any other value is prefixed with
        // Address.IMAGE_NET.
        if(item.getAvatar() != null && item.getAvatar().startsWith("http")){
            GlideUtil.loadImageUser(context, item.getAvatar(), imageView);
        }else{
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + item.getAvatar(), imageView);
        }
    }
}
