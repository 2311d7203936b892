/*
 * Binds message-list rows with the sender's name, the time, the content, an avatar and an unread
 * badge. Taps on the report view are forwarded to a listener that the host sets. The badge is
 * hidden at zero, shows the exact count below 100 and shows "99+" from 100 up.
 */
package com.selvobex.version2.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.version2.model.ViewList;

public class SelfMsgListAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private BaseActivity context;

    public SelfMsgListAdapter(int layoutResId, BaseActivity context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ViewList item) {
        holder.setText(R.id.name, item.getFromName());
        holder.setText(R.id.time, item.getAddTime());
        holder.setText(R.id.content, item.getContent());

        ImageView userLogo = holder.getView(R.id.user_logo);
        String img = item.getFromAvatar();
        String imgUrl;
        // Null avatars and avatars without "http" get the IMAGE_NET prefix; values containing
        // "http" are used as they are.
        if (img == null || !img.contains("http")) {
            imgUrl = Address.IMAGE_NET + item.getFromAvatar();
        } else {
            imgUrl = item.getFromAvatar();
        }

        GlideUtil.loadImageUser(context, imgUrl, userLogo);
        int noReadCount = item.getNotReadCount();
        TextView noReadNum = holder.getView(R.id.no_read_num);
        // Example: 0 hides the badge, 42 shows "42" on zhengyuan_png, and 150 shows "99+" on
        // yuoyuan_png.
        if (noReadCount == 0) {
            noReadNum.setVisibility(View.GONE);
        } else {
            noReadNum.setVisibility(View.VISIBLE);
            if (noReadCount >= 100) {
                noReadNum.setText("99+");
                noReadNum.setBackgroundResource(R.drawable.yuoyuan_png);
            } else {
                noReadNum.setText(noReadCount + "");
                noReadNum.setBackgroundResource(R.drawable.zhengyuan_png);
            }
        }

        holder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps on the report view do nothing.
                if (onRetryClickListener != null) {
                    onRetryClickListener.onReportClick(item);
                }
            }
        });

    }

    /**
     * Set from outside through setOnRetryClickListener; it carries only report clicks.
     */
    private OnRetryClickListener onRetryClickListener;

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public interface OnRetryClickListener {
        void onReportClick(ViewList item);
    }
}
