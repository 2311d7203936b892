/*
 * Binds search results for one of three result kinds, chosen by count at construction. Kind 0
 * shows the e-book name, author and cover. Kinds 1 and 2 show the name, owner and mobile logo, and
 * kind 2 also shows a lesson-count and price line. All images load with corner radius 5, and
 * relative logo URLs are joined onto Address.IMAGE_NET.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class SearchAdapter extends BaseQuickAdapter<EntityPublic, BaseViewHolder> {

    private Context context;
    /**
     * Result-kind selector, not a number of items; values other than 0, 1 and 2 bind nothing.
     */
    private int count;


    public SearchAdapter(int layoutResId, Context context, int count) {
        super(layoutResId);
        this.context = context;
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityPublic ep) {

        ImageView img = helper.getView(R.id.img);

        helper.getView(R.id.view_top);


        if (count == 0) {
            helper.setText(butterknife.R.id.title, ep.getEbookName());
            helper.setText(R.id.name, ep.getAuthor());
            if (ep.getEbookImg() != null) {
                String url = ep.getEbookImg();
                GlideUtil.loadRoundedImage(context, url, img, 5);
            }

        } else if (count == 1) {
            helper.setText(butterknife.R.id.title, ep.getName());
            helper.setText(R.id.name, ep.getOwnerName());

            if (ep.getMobileLogo() != null) {
                String url = ep.getMobileLogo();
                if (url.contains("http")) {
                    GlideUtil.loadRoundedImage(context, url, img, 5);
                } else {
                    GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + url, img, 5);
                }
            }
        } else if (count == 2) {
            helper.setText(butterknife.R.id.title, ep.getName());
            helper.setText(R.id.name, ep.getOwnerName());

            // setGone with true makes the price view visible for course results.
            helper.setGone(R.id.tv_price, true);
            // For paid items, where isPay is "1", the line is the lesson count and unit, then "/"
            // plus the source price and the coin label, so a source price of 30 adds "/30" before
            // the label; getIsPay must not be null here.
            if (ep.getIsPay().equals("1")) {
                helper.setText(R.id.tv_price, ep.getLessionnum() + ep.kpointUnit + "/" + ep.getSourceprice() + "油币");
            } else {
                helper.setText(R.id.tv_price, ep.getLessionnum() + ep.kpointUnit);
            }

            if (ep.getMobileLogo() != null) {
                String url = ep.getMobileLogo();
                if (url.contains("http")) {
                    GlideUtil.loadRoundedImage(context, url, img, 5);
                } else {
                    GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + url, img, 5);
                }
            }
        }

    }

}
