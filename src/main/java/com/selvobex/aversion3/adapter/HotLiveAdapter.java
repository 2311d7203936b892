/*
 * Binds live-broadcast entries to item_hot_live rows, showing the title, the performer, a rounded
 * cover, a shortened start time and an action label. Taps on the label go to the item-child click
 * listener on the base adapter, so the host screen decides what reserving or entering does.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

/**
 * 直播预告
 */
public class HotLiveAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    private Context context;

    public HotLiveAdapter(Context context) {
        super(R.layout.item_hot_live);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityPublic ep) {
        helper.setText(R.id.tv_title, ep.getLiveName());
        helper.setText(R.id.tv_desc, ep.getPerformerName());

        ImageView ivImg = helper.getView(R.id.iv_img);
        // A URL that contains "http" is used as given. Anything else, including null, is treated
        // as a path under Address.IMAGE_NET.
        if (ep.getImgUrl() != null && ep.getImgUrl().contains("http")) {
            GlideUtil.loadRoundedImage(context, ep.getImgUrl(), ivImg, 5);
        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + ep.getImgUrl(), ivImg, 5);
        }
        // Keeps characters 5 to 15 of the start time, so a "yyyy-MM-dd HH:mm:ss" value shows as
        // "MM-dd HH:mm". The string must be at least 16 characters long.
        helper.setText(R.id.tv_num, ep.getStartTime().substring(5,16));

        TextView liveTv = helper.getView(R.id.live_tv);
        liveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener()!=null){
                    getOnItemChildClickListener().onItemChildClick(HotLiveAdapter.this, v, helper.getAdapterPosition());
                }
            }
        });
        // Status 1 offers reservation, labelled 已预约 or 预约 by subStatus 1 or 2; any other status
        // shows 进入.
        if (ep.getStatus()==1){
            if (ep.getSubStatus()==1){
                liveTv.setText("已预约");
            }else if (ep.getSubStatus()==2){
                liveTv.setText("预约");
            }
        }else {
            liveTv.setText("进入");
        }
    }
}
