package com.selvobex.version2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.fragment.AoderatorStickFragment;
import com.selvobex.version2.model.ViewList;

/**
 * 圈子精华版主页面 - 精华帖适配器
 */
public class AoderatorStickAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private Context context;
    private AoderatorStickFragment aoderatorStickFragment;

    public AoderatorStickAdapter(int layoutResId, Context context, AoderatorStickFragment aoderatorStickFragment) {
        super(layoutResId);
        this.context = context;
        this.aoderatorStickFragment = aoderatorStickFragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList item) {
        helper.setText(R.id.name, item.getUserName());
        helper.setText(R.id.title, item.getTitle());
        if (item.getCreateDate()!=null && item.getCreateDate().length()>=10) {
            helper.setText(R.id.time, item.getCreateDate().substring(0, 10));
        }
        final TextView gone = helper.getView(R.id.gone);
        TextView through = helper.getView(R.id.through);
        TextView refused = helper.getView(R.id.refused);
        /**
         * 精华状态：1申请中，2已同意，3已拒绝，4已删除
         */
        if (item.getCreamStatus() == 1) {
            gone.setVisibility(View.GONE);
            through.setVisibility(View.VISIBLE);
            refused.setVisibility(View.VISIBLE);
        } else if (item.getCreamStatus() == 2) {
            gone.setVisibility(View.VISIBLE);
            through.setVisibility(View.GONE);
            refused.setVisibility(View.GONE);
            gone.setText("删除精华帖");
        } else if (item.getCreamStatus() == 3) {
            gone.setVisibility(View.VISIBLE);
            through.setVisibility(View.GONE);
            refused.setVisibility(View.GONE);
            gone.setText("已拒绝");
        }else if (item.getCreamStatus() == 4) {
            gone.setVisibility(View.VISIBLE);
            through.setVisibility(View.GONE);
            refused.setVisibility(View.GONE);
            gone.setText("已删除");
        }
        through.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numbers passed are the target cream status: 2 approve, 3 refuse, 4 delete.
                aoderatorStickFragment.updateTopicDialog(item.getId(), 2, helper.getAdapterPosition());
            }
        });
        refused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aoderatorStickFragment.updateTopicDialog(item.getId(), 3, helper.getAdapterPosition());
            }
        });
        gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an approved cream post can be deleted; the same button is inert for refused
                // or deleted posts.
                if (item.getCreamStatus() == 2) {
                    aoderatorStickFragment.updateTopicDialog(item.getId(), 4, helper.getAdapterPosition());
                }
            }
        });


        ImageView icon = helper.getView(R.id.icon);
        // Unlike the all list, the avatar path here is always prefixed, even when it already holds
        // a full URL.
        GlideUtil.loadImage(context, Address.IMAGE_NET + item.getUserThumbImg(), icon);
        ImageView post_icon = helper.getView(R.id.post_icon);
        String topicImgs = item.getTopicImgs();
        if (!TextUtils.isEmpty(topicImgs)) {
            String[] split = topicImgs.split(",");
            if (split != null && split.length > 0) {
                // The first topic image is loaded as given, without the IMAGE_NET prefix used
                // elsewhere.
                GlideUtil.loadImage(context, split[0], post_icon);
                post_icon.setVisibility(View.VISIBLE);
            } else {
                post_icon.setVisibility(View.GONE);
            }
        } else {
            post_icon.setVisibility(View.GONE);
        }
    }
}
