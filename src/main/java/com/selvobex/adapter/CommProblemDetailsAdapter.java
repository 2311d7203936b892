/*
 * Lists answers to a question: the author's display name, a tag marking ordinary-user or expert
 * answers, time text, content, circular avatar, and an up/down vote pair. Clicks on either vote
 * icon go to the adapter's item-child click listener, where the host screen handles them. The
 * icons' active state is redrawn from the item's pollType on every bind.
 */
package com.selvobex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;

import java.util.List;

public class CommProblemDetailsAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {
    private Context context;
    public CommProblemDetailsAdapter(Context context, int layoutResId, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.name,item.getShowName());
        // Only the exact value "BYUSER" gets the ordinary-user tag. Every other author type is
        // labelled as an expert answer. getAuthorType must be non-null, because equals is called
        // on it.
        if(item.getAuthorType().equals("BYUSER")){
            helper.setText(R.id.tabTv,"普通用户");
        }else {
            helper.setText(R.id.tabTv,"专家回答");
        }
        helper.setText(butterknife.R.id.time,item.getModelStr());
        helper.setText(R.id.content,item.getContent());
        ImageView icon=helper.getView(R.id.userLog);
        if (item.getAvatar()!=null&&item.getAvatar().contains("http")){
            GlideUtil.loadCircleHeadImage(context,item.getAvatar(),icon);
        }else {
            GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET+item.getAvatar(),icon);
        }
        ImageView up=helper.getView(R.id.pro_zan_yes);
        ImageView down=helper.getView(R.id.pro_zan_no);
        // getAdapterPosition is read when the click happens, so it reports the row's current
        // position even after inserts or removals. With no item-child listener registered, the
        // click does nothing.
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener()!=null){
                    getOnItemChildClickListener().onItemChildClick(CommProblemDetailsAdapter.this,v,helper.getAdapterPosition());
                }
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemChildClickListener()!=null){
                    getOnItemChildClickListener().onItemChildClick(CommProblemDetailsAdapter.this,v,helper.getAdapterPosition());
                }
            }
        });
        // pollType 1 makes the up icon active and 2 makes the down icon active. Any other value,
        // such as 0, shows both as inactive. Every branch sets both backgrounds, so a recycled row
        // never keeps an old vote.
        int zan=item.getPollType();
        if (zan==1){
            up.setBackgroundResource(R.drawable.comm_zan_up_yes);
            down.setBackgroundResource(R.drawable.comm_zan_down_no);
        }else if (zan==2){
            up.setBackgroundResource(R.drawable.comm_zan_up_no);
            down.setBackgroundResource(R.drawable.comm_zan_down_yes);
        }else {
            up.setBackgroundResource(R.drawable.comm_zan_up_no);
            down.setBackgroundResource(R.drawable.comm_zan_down_no);
        }
    }
}
