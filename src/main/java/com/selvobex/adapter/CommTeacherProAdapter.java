/*
 * Lists questions with title, reply-count text, update time and a follow button. Clicks on that
 * button go to the item-child click listener with the row's current adapter position.
 */
package com.selvobex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntityPublic;

import java.util.List;

public class CommTeacherProAdapter extends BaseQuickAdapter<EntityPublic,BaseViewHolder> {

    public CommTeacherProAdapter(int layoutResId, @Nullable List<EntityPublic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityPublic item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(com.selvobex.shiyou.R.id.replyNum,item.getReplycount()+"人已回答");
        helper.setText(R.id.time,item.getUpdatetime());
        TextView btn=helper.getView(com.selvobex.shiyou.R.id.btn);
        // Only a focused value of 0 shows the follow text and attaches the click forwarder. Any
        // other value shows the already-followed text.
        if (item.getFocused()==0){
            btn.setText("关注");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnItemChildClickListener()!=null){
                        getOnItemChildClickListener().onItemChildClick(CommTeacherProAdapter.this,v,helper.getAdapterPosition());
                    }
                }
            });
        }else {
            btn.setText("已关注");
        }
    }
}
