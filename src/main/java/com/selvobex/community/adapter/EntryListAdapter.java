/*
 * Binds each EntryBean to item_entry_list and reports taps on the vote button to the SendListener.
 * The adapter itself does no voting. The type is fixed at construction and decides, for every row,
 * whether the own-vote line stays shown.
 */
package com.selvobex.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.EntryBean;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ImageUtils;

/**
 * 投票活动的参赛作品：图片、标题、作者、票数和“投票”按钮（交给 SendListener）。
 * type 1 为活动详情的作品列表，type 2 为“我的投票”，另显示自己投出的票数。
 */
public class EntryListAdapter extends BaseQuickAdapter<EntryBean, BaseViewHolder> {

    /**
     * Receives the position, read when tapped, and the topicId of the entry that was bound to that
     * row.
     */
    public interface SendListener {
        void onSendClick(int position, String topicId);
    }

    private final Context context;
    private final int type;
    private SendListener listener;

    public EntryListAdapter(Context context, int type) {
        super(R.layout.item_entry_list);
        this.context = context;
        this.type = type;
    }

    /**
     * Can be set or replaced at any time, because the button reads the field only when tapped. A
     * null listener means taps are ignored.
     */
    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EntryBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_name, item.nickname);
        helper.setText(R.id.tv_num, item.voteNum + "票");
        helper.setText(R.id.tv_my_num, "我投了" + item.myVoteNum + "票");
        // The my-votes text is filled on every row, but it stays visible only when type is 2.
        helper.setGone(R.id.tv_my_num, type == 2);
        ImageView iv_img = helper.getView(R.id.iv_img);
        // Only the first image is shown. With a null or empty list the logo drawable replaces
        // whatever a recycled view last showed.
        if (item.imageList != null && item.imageList.size() > 0) {
            ImageUtils.setImageUrl(context, item.imageList.get(0), iv_img);
        } else {
            iv_img.setImageResource(R.drawable.logo);
        }
        helper.getView(R.id.btn_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSendClick(helper.getAdapterPosition(), item.topicId);
                }
            }
        });
    }
}
