/*
 * Binds followed-user rows, each with a nickname, article and follower counts, an optional latest
 * title and an avatar, and lets the user unfollow from the row. Tapping the follow button opens a
 * confirm dialog. Confirming calls getNoLike, which sends the request and, on success, passes the
 * row position back to the hosting HyqListActivity through cancelAttention. The current user's id
 * is read once when the adapter is built and reused for every request.
 */
package com.selvobex.version2.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.HyqListActivity;
import com.selvobex.version2.model.ViewList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HyListsAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private HyqListActivity context;
    /**
     * Read from shared preferences at construction with a default of -1, so a login that happens
     * after the adapter is created is not reflected here.
     */
    private final int userId;

    public HyListsAdapter(int layoutResId, HyqListActivity context) {
        super(layoutResId);
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        this.context = context;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ViewList item) {

        helper.setText(R.id.title_tv, item.getNickname());

        helper.setText(R.id.num_wz, item.getTopicNum() + "篇文章");

        helper.setText(R.id.num_gz, item.getFansNum() + "人关注");

        ImageView pic = helper.getView(R.id.pic);
        // An empty or null title hides both the picture and the content block. The else branch
        // sets both back to VISIBLE, so a recycled row that was hidden shows again.
        if (TextUtils.isEmpty(item.getTitle())) {

            pic.setVisibility(View.GONE);

            helper.getView(R.id.content_ly).setVisibility(View.GONE);

        } else {
            pic.setVisibility(View.VISIBLE);

            helper.getView(R.id.content_ly).setVisibility(View.VISIBLE);

            helper.setText(R.id.content_tv, item.getTitle());

        }

        ImageView userLogo = helper.getView(R.id.user_logo);
        // Avatars that already contain "http" are used as is; anything else, null included, is
        // appended to Address.IMAGE_NET.
        if (item.getAvatar() != null && item.getAvatar().contains("http")) {
            GlideUtil.loadImageUser(mContext, item.getAvatar(), userLogo);
        } else {
            GlideUtil.loadImageUser(mContext, Address.IMAGE_NET + item.getAvatar(), userLogo);
        }
        TextView tvFollow = ((TextView) helper.getView(R.id.tv_follow));

        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("系统提示")
                        .setMessage("确定要取消关注吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is read when the user confirms, not when the row
                                // was bound, so it follows any removals of earlier rows since
                                // binding.
                                getNoLike(dialog, item.getFocusUserId() + "", helper.getAdapterPosition());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });


    }

    /*
       取消关注
       */
    public void getNoLike(DialogInterface dialog, String s, int postion) {
        // 取消关注
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", s);
        // Sends a GET with the stored userId and the followed user's id. The dialog stays open
        // until a response arrives.
        OkHttpUtils.get().params(map).tag("取消关注").url(Address.NOATTENTION)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                context.cancelLoading();
            }
            @Override
            public void onResponse(PublicEntity entity, int id) {
                // Only a non-empty entity string is inspected. On success the activity drops the
                // row at postion; otherwise the server message is shown as a warning. In both
                // cases loading is cancelled and the dialog is closed.
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    if (entity.isSuccess()) {
                        context.cancelAttention(postion);
                    } else {
                        ToastUtil.showWarning(mContext, message);
                    }
                }
                context.cancelLoading();
                dialog.dismiss();
            }
        });

    }


}
