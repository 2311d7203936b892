/*
 * Binds EntityLive columns: title, owner name, tag, labelled subscriber count, yearly price with a
 * currency sign, and a logo. The caller-supplied layout must contain all of these ids.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityLive;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class FindGaoduanAdapter extends BaseQuickAdapter<EntityLive,BaseViewHolder> {
    private Context context;

    public FindGaoduanAdapter(int layoutResId, Context context,@Nullable List<EntityLive> data) {
        super(layoutResId, data);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, EntityLive item) {
        helper.setText(R.id.title,item.getColumnName());
        helper.setText(com.selvobex.shiyou.R.id.name,item.getOwnerName());
        helper.setText(com.selvobex.shiyou.R.id.name_tab,item.getTagName());
        helper.setText(com.selvobex.shiyou.R.id.fansNum,"订阅数:"+item.getFansNum());
        helper.setText(com.selvobex.shiyou.R.id.price,"￥"+item.getPrice()+"元/年");
        ImageView icon=helper.getView(com.selvobex.shiyou.R.id.courseImg);
        // A non-null logo is always appended to Address.IMAGE_NET, with no http check. A null logo
        // skips the load and leaves the image view untouched.
        if (item.getLogo()!=null){
            GlideUtil.loadCircleeImage(context, Address.IMAGE_NET+item.getLogo(),icon);
        }
    }
}
