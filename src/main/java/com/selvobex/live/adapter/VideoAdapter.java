/*
 * Binds course items to the item_video row layout for a BaseQuickAdapter list. The optional type
 * chosen at construction decides which of the count, price, points, learner and author labels each
 * row shows. The one-argument constructor leaves type at 0, which takes the default branch.
 */
package com.selvobex.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

//视频课程
public class VideoAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {

    private Context context;
    /**
     * 0 unless set by the two-argument constructor. Values 2, 3 and 4 select the special layouts
     * in convert; any other value selects the default one.
     */
    private int type;


    public VideoAdapter(Context context) {
        super(R.layout.item_video);
        this.context = context;
    }

    public VideoAdapter(Context context, int type) {
        super(R.layout.item_video);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse item) {
        helper.setText(R.id.tv_title, item.getName());
        ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);
        // A logo that already contains "http" is used as it is. Anything else is treated as a path
        // and prefixed with Address.IMAGE_NET, so "a.jpg" becomes IMAGE_NET + "a.jpg". Both load
        // with a corner radius of 5.
        if (!TextUtils.isEmpty(item.getMobileLogo()) && item.getMobileLogo().contains("http")) {
            GlideUtil.loadRoundedImage(context, item.getMobileLogo(), iv_img, 5);
        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + item.getMobileLogo(), iv_img, 5);
        }

        TextView tv_num = (TextView) helper.getView(R.id.tv_num);
        TextView tv_look_num = (TextView) helper.getView(R.id.tv_look_num);
        TextView tv_desc = (TextView) helper.getView(R.id.tv_desc);

        tv_look_num.setText(item.getViewcount() + "人学习");
        // The learner count is shown by default; only type 3 hides it.
        tv_look_num.setVisibility(View.VISIBLE);

        // Type 2 shows the item's points in place of the lesson count.
        if (2 == type) {
            tv_desc.setVisibility(View.GONE);
            tv_num.setVisibility(View.VISIBLE);
            tv_num.setText(item.integral + "积分");
        } else if (3 == type) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_num.setVisibility(View.GONE);
            tv_look_num.setVisibility(View.GONE);
            // A null or empty owner name falls back to a fixed default label.
            tv_desc.setText(item.getOwnerName() != null && !"".equals(item.getOwnerName()) ? item.getOwnerName() : "中油阅读");
        } else if (4 == type) {
            tv_num.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.VISIBLE);
            // An isPay of "1" appends the source price after the lesson count and unit; any other
            // value shows only the count and unit.
            if ("1".equals(item.getIsPay())) {
                tv_num.setText(item.getLessionnum() + item.kpointUnit + "/" + item.getSourceprice() + "油币");
            } else {
                tv_num.setText(item.getLessionnum() + item.kpointUnit);
            }
            tv_desc.setText(item.userName != null && !"".equals(item.userName) ? item.userName : "中油阅读");
        } else {
            tv_num.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);
            if ("1".equals(item.getIsPay())) {
                tv_num.setText(item.getLessionnum() + item.kpointUnit + "/" + item.getSourceprice() + "油币");
            } else {
                tv_num.setText(item.getLessionnum() + item.kpointUnit);
            }
        }
    }
}
