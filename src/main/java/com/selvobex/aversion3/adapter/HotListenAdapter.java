/*
 * Shows EntityCourse items as audiobook cards in item_book_rect rows. Each card has the course
 * name, course title, the fixed label 有声书 (audiobook), a price for paid courses only, and a
 * rounded mobileLogo cover.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class HotListenAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public HotListenAdapter(Context context) {
        super(R.layout.item_book_rect);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityCourse course) {
        // This title id is taken from butterknife.R by full name, while the other ids come from
        // the imported com.selvobex.shiyou.R.
        helper.setText(butterknife.R.id.title,course.getName());
        helper.setText(R.id.name,course.getTitle());
        helper.setText(R.id.tv_type,"有声书");

        // isPay "1" shows sourceprice followed by 油币, for example 30 gives "30油币". Any other value
        // writes "", so a recycled row clears its previous price. getIsPay must not be null.
        if (course.getIsPay().equals("1")){
            helper.setText(R.id.tv_book_price,course.getSourceprice()+"油币");
        } else {
            helper.setText(R.id.tv_book_price, "");
        }

        ImageView imageView = (ImageView) helper.getView(R.id.img);
        // TextUtils.isEmpty keeps contains from running on null. Null and empty logos go to the
        // prefix branch, along with any value lacking "http".
        if (!TextUtils.isEmpty(course.getMobileLogo()) && course.getMobileLogo().contains("http")){
            GlideUtil.loadRoundedImage(context,course.getMobileLogo(),imageView,5);
        } else {
            GlideUtil.loadRoundedImage(context,Address.IMAGE_NET + course.getMobileLogo(),imageView,5);
        }
    }
}
