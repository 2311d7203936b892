/*
 * Fills the friends list in FriendsFragment with each followed user's nickname, article and
 * follower counts, an optional title line and an avatar. Tapping the follow label opens that
 * user's own page. getNoLike sends an unfollow request for the stored user id and, on success,
 * tells the fragment to drop the row at the given position. The fragment's loading indicator is
 * closed on every outcome of that request.
 */
package com.selvobex.version2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.MineSelfActivity;
import com.selvobex.version2.fragment.FriendsFragment;
import com.selvobex.version2.model.ViewList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HyListAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private FriendsFragment fragment;
    private final int userId;
    private Context mContext;

    public HyListAdapter(int layoutResId, FriendsFragment fragment, Context mContext) {
        super(layoutResId);
        // The current user id is read once here and reused for every request; -1 means none is
        // stored.
        userId = (int) SharedPreferencesUtils.getParam(mContext, "userId", -1);
        this.fragment = fragment;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList item) {
        helper.setText(R.id.title_tv, item.getNickname());
        helper.setText(R.id.num_wz, item.getTopicNum()+"篇文章");
        helper.setText(R.id.num_gz, item.getFansNum()+"人关注");
        ImageView pic = helper.getView(R.id.pic);
        // The extra view is shown only on the first row, and hidden again on other rows because
        // holders are recycled.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.view).setVisibility(View.GONE);
        }
        // An empty or null title hides the whole content block instead of showing a blank line.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.getView(R.id.content_ly).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.content_ly).setVisibility(View.VISIBLE);
            helper.setText(R.id.content_tv, item.getTitle());
        }
        ImageView user_logo = helper.getView(R.id.user_logo);
        // Full URLs containing "http" are loaded as given; any other value, null included, is
        // appended to IMAGE_NET.
        if (item.getAvatar() != null && item.getAvatar().contains("http")) {
            GlideUtil.loadImageUser(mContext, item.getAvatar(), user_logo);
        } else {
            GlideUtil.loadImageUser(mContext, Address.IMAGE_NET + item.getAvatar(), user_logo);
        }

        ((TextView) helper.getView(R.id.attention_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The focused user's id is passed as a string under "id" to the personal page.
                Bundle bundle = new Bundle();
                bundle.putString("id", ""+item.getFocusUserId());
                fragment.openActivity(MineSelfActivity.class, bundle);
            }
        });
    }


    /**
     * 取消关注
     *
     * @param focusUserId
     */
    public void getNoLike(String focusUserId, final int position) {
        // The request carries the current user id and the id of the user to stop following.
        Map<String, String> param = new HashMap<>();
        param.put("userId", String.valueOf(userId));
        param.put("focusUserId", focusUserId);
        OkHttpUtils.get().params(param).tag("取消关注").url(Address.NOATTENTION).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the loading indicator is still closed so the screen does not
                // stay blocked.
                super.onError(call, e, id);
                fragment.cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                if (!TextUtils.isEmpty(entity.toString())) {
                    String message = entity.getMessage();
                    boolean success = entity.isSuccess();
                    if (success) {
                        // The row index given by the caller is passed back so the fragment can
                        // update that row.
                        fragment.cancelAttention(position);
                    } else {
                        // On failure the server's message is shown as a warning and the list is
                        // left unchanged.
                        ToastUtil.showWarning(mContext, message);
                    }
                }
                // Loading is closed after every response, whether or not it succeeded.
                fragment.cancelLoading();
            }
        });
    }
}
