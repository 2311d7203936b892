/*
 * Binds ranking rows of book entries into a fixed item layout, steered by two inputs: the
 * list-type position passed at construction and each row's layout position. The constructor's
 * position picks the cover style and whether author and synopsis are shown, while the row position
 * picks the rank badge or number. Cover URLs without an "http" prefix are joined onto
 * Address.IMAGE_NET before Glide loads them. The read count is shortened to a one-decimal
 * ten-thousands figure once it reaches 10000.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

import java.math.BigDecimal;

public class RankTypeAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Context mContext;

    /**
     * List-type selector fixed for the adapter's life: 0 and 1 use the circular cover, 3 replaces
     * the author and synopsis, and any other value uses the plain cover.
     */
    private int position;

    public RankTypeAdapter(int position, Context mContext) {
        super(R.layout.v2_item_ranktype);
        this.mContext = mContext;
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList bean) {

        RelativeLayout relativeImg = helper.getView(R.id.relative_img);
        ImageView imageLogo = helper.getView(R.id.img);


        ImageView img = helper.getView(R.id.img2);
        // Exactly one of the two cover views is made visible on every bind, so a recycled row that
        // changes mode shows only the matching one.
        if (position != 0 && position != 1) {
            relativeImg.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            if (bean.getEbookImg() != null) {
                String url = bean.getEbookImg();
                if (url.startsWith("http")) {
                    GlideUtil.loadImage(mContext, url, img);
                } else {
                    GlideUtil.loadImage(mContext, Address.IMAGE_NET + url, img);
                }
            }
        } else {
            relativeImg.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            if (bean.getEbookImg() != null) {
                String url = bean.getEbookImg();
                if (url.startsWith("http")) {
                    GlideUtil.loadCircleeImage(mContext, url, imageLogo);
                } else {
                    GlideUtil.loadCircleeImage(mContext, Address.IMAGE_NET + url, imageLogo);
                }
            }
        }

        ImageView user_logo = helper.getView(R.id.icon_iv);
        TextView num = helper.getView(R.id.num);

        int layoutPosition = helper.getLayoutPosition();
        // Rows 0 to 2 show a badge drawable instead of a number; from row 3 on, the text is the
        // 1-based rank, so layout position 3 shows "4".
        if (layoutPosition < 3) {
            user_logo.setVisibility(View.VISIBLE);
            num.setVisibility(View.GONE);
            if (layoutPosition == 0) {
                user_logo.setBackgroundResource(R.drawable.huangjin_png);
            } else if (layoutPosition == 1) {
                user_logo.setBackgroundResource(R.drawable.baiyin_png);
            } else {
                user_logo.setBackgroundResource(R.drawable.qingtong_png);

            }
        } else {
            user_logo.setVisibility(View.GONE);
            num.setVisibility(View.VISIBLE);
            num.setText((layoutPosition + 1) + "");
        }

        helper.setText(R.id.book_name_tv, bean.getEbookName());

        String hotNum = bean.getReadCount();
        if (TextUtils.isEmpty(hotNum)) {
            helper.setText(R.id.hot_num_tv, "人气：0");
        } else {
            // A count of 10000 or more is divided by 10000 at scale 1 with HALF_UP rounding, so
            // "15500" gives 1.55, which rounds to 1.6, and then the ten-thousands suffix is
            // appended; parseDouble throws NumberFormatException if the count is not numeric.
            if (Double.parseDouble(hotNum) >= 10000) {
                BigDecimal decimal = new BigDecimal(hotNum);
                hotNum = decimal.divide(new BigDecimal(10000), 1, BigDecimal.ROUND_HALF_UP).toPlainString() + "万";
                helper.setText(R.id.hot_num_tv, "人气：" + hotNum);
            } else {
                helper.setText(R.id.hot_num_tv, "人气：" + hotNum);
            }
        }

        // Only list type 3 swaps the author for a fixed string and blanks the synopsis.
        if (position != 3) {
            helper.setText(R.id.book_authors_tv, bean.getAuthor());
            helper.setText(R.id.book_content_tv, bean.getEbookInfo());
        } else {
            helper.setText(R.id.book_authors_tv, "中国石油");
            helper.setText(R.id.book_content_tv, "");
        }

    }

}
