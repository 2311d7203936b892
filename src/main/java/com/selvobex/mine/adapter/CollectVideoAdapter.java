/*
 * Fills each row of the collected-courses list with the course name, its title, the lesson count
 * (plus price when it is a paid course) and a rounded logo. Logos given as full URLs load
 * directly, and others are prefixed with the image host.
 */
package com.selvobex.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityCourse;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

public class CollectVideoAdapter extends BaseQuickAdapter<EntityCourse, BaseViewHolder> {
    private Context context;

    public CollectVideoAdapter(Context context) {
        super(R.layout.item_video);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EntityCourse item) {
        holder.setText(R.id.tv_title, item.getName());
        holder.setText(R.id.tv_desc, item.getTitle());
        // The lesson-count view is shown and the view-count view is hidden, so this list shows how
        // many lessons a course has rather than how many views.
        holder.setGone(R.id.tv_num, true);
        holder.setGone(R.id.tv_look_num, false);
        // A paid course ("1") adds its source price, giving text such as "12<unit>/30油币" for 12
        // lessons priced at 30; any other value shows only the count and unit.
        if (item.getIsPay().equals("1")){
            holder.setText(R.id.tv_num, item.getLessionnum()+item.kpointUnit+"/"+item.getSourceprice()+"油币");
        }else {
            holder.setText(R.id.tv_num, item.getLessionnum()+item.kpointUnit);
        }

        ImageView iv_img = holder.getView(R.id.iv_img);
        // A logo that starts with "http" is loaded as-is. Anything else, including null, is
        // treated as a path under Address.IMAGE_NET. The corner radius is 4.
        if (item.getMobileLogo() != null && item.getMobileLogo().startsWith("http")) {
            GlideUtil.loadRoundedImage(context, item.getMobileLogo(), iv_img, 4);
        } else {
            GlideUtil.loadRoundedImage(context, Address.IMAGE_NET + item.getMobileLogo(), iv_img, 4);
        }
    }
}
