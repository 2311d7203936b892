/*
 * Renders live sessions, or columns when type is 2, as rows with a rounded cover, title, host
 * name, a status line and an action button. The type given at construction decides which
 * EntityPublic fields feed each view, and the item's status picks the button label and the status
 * text and color. Taps on the button are forwarded to the adapter's item-child click listener.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.DateUtils;
import com.selvobex.utils.GlideUtil;

public class BookLiveNowAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {
    private Context context;
    /**
     * 2 selects the column fields (columnName, columnImg, userName); any other value selects the
     * live fields (liveName, imgUrl, performerName).
     */
    private int type;

    /**
     * Starts with no data; rows come from the list later handed to BaseQuickAdapter.
     */
    public BookLiveNowAdapter(int layoutId, Context context,int type) {
        super(layoutId);
        this.context = context;
        this.type=type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title, type==2?item.getColumnName():item.getLiveName());
        ImageView imageView = helper.getView(com.selvobex.shiyou.R.id.courseImg);
        String url;
        if (type==2){
            if (item.columnImg!=null && item.columnImg.contains("http"))
                url=item.columnImg;
            else
                url=Address.IMAGE_NET+item.columnImg;
        }else {
            if (item.getImgUrl() != null && item.getImgUrl().contains("http"))
                url=item.getImgUrl();
            else
                url=Address.IMAGE_NET + item.getImgUrl();
        }
        GlideUtil.loadRoundedImage(context,url,imageView,5);
        helper.setText(com.selvobex.shiyou.R.id.name, type==2?item.getUserName():item.getPerformerName());
        TextView time = helper.getView(R.id.time);
        final TextView live_tv = helper.getView(com.selvobex.shiyou.R.id.live_tv);
        // A listener is set on every bind; the position is read at click time, so a row that has
        // moved reports its current index, and nothing happens if no item-child listener is
        // registered.
        live_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemChildClickListener() != null) {
                    getOnItemChildClickListener().onItemChildClick(BookLiveNowAdapter.this, view, helper.getAdapterPosition());
                }
            }
        });
        if (item.getStatus() == 1) {//未开始
            // A subStatus other than 1 or 2 leaves the label the recycled view already had.
            if (item.getSubStatus() == 2) {
                live_tv.setText("预约");
            } else if (item.getSubStatus() == 1) {
                live_tv.setText(com.selvobex.shiyou.R.string.live_yuyue);
            }
            time.setTextColor(context.getResources().getColor(com.selvobex.shiyou.R.color.color_aa));
            if (type==2){
                time.setText("未开始");
            }else {
                time.setText(item.getOrderNum() + "已预约");
            }

        } else if (item.getStatus() == 2) {//直播中
            live_tv.setText("立即参加");
            time.setTextColor(context.getResources().getColor(com.selvobex.shiyou.R.color.color_320));
            time.setText("直播中");

        } else {
            time.setTextColor(context.getResources().getColor(com.selvobex.shiyou.R.color.color_aa));
            if (type==2){
                time.setText("已结束");
            }else {
                // Ended live sessions show their start time, converted to milliseconds and then
                // formatted by DateUtils, in place of an ended label.
                time.setText(DateUtils.getDateToString(DateUtils.getTimeMillis2(item.getStartTime())));
            }
            live_tv.setText("回放");
        }
    }
}
