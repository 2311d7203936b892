/*
 * Shows a comment passed in the data extra and lists its replies. The heading shows the reply
 * count. The list is built from the comment's child list, or from its single child when that list
 * is null, and each row shows a name, content and time.
 */
package com.selvobex.community.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子评论的全部回复（extra data：该条评论）。
 */
public class CommentDetailsActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected void initData() {
        // The extra must be present and must be a ViewList; without it the lines below throw a
        // NullPointerException.
        ViewList data = (ViewList) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.public_head_title)).setText(data.getReplyCount() + "条回复");
        ((TextView) findViewById(R.id.name_tv)).setText(data.getUserName());
        ((TextView) findViewById(R.id.time_tv)).setText(data.getCreateDate());
        ((TextView) findViewById(R.id.content_tv)).setText(data.getContent());
        List<ViewList> replies = new ArrayList<>();
        // A non-null child list wins even when it is empty, in which case the single child is
        // ignored and the list has no rows; when both are null the list is empty too.
        if (data.getChildList() != null) {
            replies.addAll(data.getChildList());
        } else if (data.child != null) {
            replies.add(data.child);
        }
        RecyclerView list = findViewById(R.id.reply_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the local list, and nothing here adds to it after binding.
        list.setAdapter(new BaseQuickAdapter<ViewList, BaseViewHolder>(R.layout.item_comment_reply, replies) {
            @Override
            protected void convert(BaseViewHolder helper, ViewList item) {
                // A full-width colon follows the name, so each row reads as the name, then the
                // content.
                helper.setText(R.id.reply_name, item.getUserName() + "：");
                helper.setText(R.id.reply_content, item.getContent());
                helper.setText(R.id.reply_time, item.getCreateDate());
            }
        });
    }

    @Override
    protected void addListener() {
        ((LinearLayout) findViewById(R.id.public_head_back)).setOnClickListener(view -> finish());
    }

    @Override
    protected void onDataReload() {
    }
}
