/*
 * Binds EntityPublic articles to a row layout chosen by the caller: title, labelled author,
 * content, creation time, read and praise counts, and a cover image loaded through GlideUtil. That
 * layout must contain every view id used in convert.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class CommBoWenAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {
    private Context context;
    public CommBoWenAdapter(int layoutResId, Context context,@Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(com.selvobex.shiyou.R.id.author,"作者："+item.getAuthor());
        helper.setText(com.selvobex.shiyou.R.id.content,item.getContent());
        helper.setText(R.id.time,item.getCreateTime());
        // Prefixing with "" turns the count into text. If the count is an int, passing it directly
        // would select setText's string-resource overload instead.
        helper.setText(com.selvobex.shiyou.R.id.lookNum,""+item.getReadCount());
        helper.setText(com.selvobex.shiyou.R.id.zanNum,""+item.getPraiseCount());
        ImageView icon=helper.getView(top.zibin.luban.R.id.image);
        // A picture string containing "http" loads as is. Any other value is appended to
        // Address.IMAGE_NET before loading.
        if (item.getPicture()!=null&&item.getPicture().contains("http")){
            GlideUtil.loadImage(context,item.getPicture(),icon);
        }else {
            GlideUtil.loadImage(context, Address.IMAGE_NET+item.getPicture(),icon);
        }


    }
}
