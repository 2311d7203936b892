/*
 * Binds course rows in a video list, showing the course name, a shortened update time and the
 * course logo.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class LookVideoAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Context context;
    public LookVideoAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ViewList viewList) {
        baseViewHolder.setText(R.id.name,viewList.getCourseName());
        // Only values longer than 10 characters are written, cut to their first 10. Shorter or
        // null values leave the time view as it was.
        if (viewList.getUpdateTime()!=null&&viewList.getUpdateTime().length()>10){
            baseViewHolder.setText(R.id.time,viewList.getUpdateTime().substring(0,10));
        }
        ImageView img=baseViewHolder.getView(R.id.img);
        if (viewList.getCourseLogo()!=null){
            if (viewList.getCourseLogo().contains("http://")||viewList.getCourseLogo().contains("https://")){
                GlideUtil.loadImage(context,viewList.getCourseLogo(),img);
            }else {
                GlideUtil.loadImage(context, Address.IMAGE_NET+viewList.getCourseLogo(),img);
            }
        }
    }
}
