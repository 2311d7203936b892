/*
 * Fills the same row shape as the article adapter, but from EntityLive data: column name as title,
 * labelled owner name, content, time, read and praise counts, and a picture. The picture string
 * goes to ImageUtils.setImageUrl unchanged, with no http check or prefix in this class.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityLive;
import com.selvobex.utils.ImageUtils;

import java.util.List;

public class CommGDWenAdapter extends BaseQuickAdapter<EntityLive,BaseViewHolder> {
    private Context context;
    public CommGDWenAdapter(int layoutResId, Context context,@Nullable List<EntityLive> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityLive item) {
        helper.setText(R.id.title,item.getColumnName());
        helper.setText(com.selvobex.shiyou.R.id.author,"作者："+item.getOwnerName());
        helper.setText(com.selvobex.shiyou.R.id.content,item.getContent());
        helper.setText(R.id.time,item.getCreateTime());
        // The "" prefix makes setText take the CharSequence overload rather than treating a
        // numeric count as a resource id.
        helper.setText(com.selvobex.shiyou.R.id.lookNum,""+item.getReadCount());
        helper.setText(com.selvobex.shiyou.R.id.zanNum,""+item.getPraiseCount());
        ImageView icon=helper.getView(top.zibin.luban.R.id.image);
        ImageUtils.setImageUrl(context,item.getPicture(),icon);
    }
}
