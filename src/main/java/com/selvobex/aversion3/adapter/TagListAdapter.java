/*
 * Lists categories in item_tag_list rows with a favourite button the user can toggle. Each tap
 * sends a GET request with the user id and category id to Address.FAVCATA or Address.UNFAVCATA.
 * Only a successful response flips the item's isFav flag and restyles the button, so the shown
 * state follows the server. The user id is read once from SharedPreferences when the adapter is
 * built, and -1 means no stored user.
 */
package com.selvobex.aversion3.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.model.ViewList;
import com.selvobex.view.SelectableRoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class TagListAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    private Context context;
    /**
     * Cached at construction, so a sign-in that happens after the adapter exists is not seen until
     * a new adapter is created.
     */
    private int userId;

    public TagListAdapter(Context context) {
        super(R.layout.item_tag_list);
        this.context = context;
        userId = (Integer) SharedPreferencesUtils.getParam(context, "userId", -1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.tv_name, item.getCatagoryName());
        helper.setText(R.id.tv_follow_num, "收藏 " + item.favNum);

        SelectableRoundedImageView ivHead = helper.getView(R.id.iv_head);
        ImageUtils.setImageUrl(context, item.getLogo(), ivHead);

        final TextView tv_follow = helper.getView(R.id.tv_follow);
        // Both branches set the text, colour and background, so a recycled row drops the state of
        // its previous item.
        if (item.isFav) {
            tv_follow.setTextColor(context.getResources().getColor(R.color.white));
            tv_follow.setBackgroundResource(R.drawable.bg_main);
            tv_follow.setText("已收藏");
        } else {
            tv_follow.setTextColor(context.getResources().getColor(R.color.color_320));
            tv_follow.setBackgroundResource(R.drawable.bg_main_90);
            tv_follow.setText("收藏");
        }

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no stored user, the tap is ignored and no request is sent.
                if (-1 == userId) {
                    return;
                }
                // The choice uses isFav at tap time, so after a successful response the next tap
                // sends the opposite request.
                if (item.isFav) {
                    unFollow(item, tv_follow);
                } else {
                    follow(item, tv_follow);
                }
            }
        });
    }

    /**
     * 关注
     */
    public void follow(final ViewList viewList, final TextView tv) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        params.put("catagoryId", viewList.getCatagoryId());
        // The tag groups the call in OkHttpUtils, which can cancel requests by tag.
        OkHttpUtils.get().params(params).tag("收藏").url(Address.FAVCATA).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure only reaches the base callback; the item and the button keep their
                // current state.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                entity.getMessage();
                if (entity.isSuccess()) {
                    viewList.isFav = true;
                    tv.setText("已收藏");
                    tv.setTextColor(context.getResources().getColor(R.color.white));
                    tv.setBackgroundResource(R.drawable.bg_main);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void unFollow(final ViewList viewList, final TextView tv) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        params.put("catagoryId", viewList.getCatagoryId());
        OkHttpUtils.get().params(params).tag("取消收藏").url(Address.UNFAVCATA).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                entity.getMessage();
                if (entity.isSuccess()) {
                    viewList.isFav = false;
                    tv.setText("收藏");
                    tv.setTextColor(context.getResources().getColor(R.color.color_320));
                    tv.setBackgroundResource(R.drawable.bg_main_90);
                }
            }
        });
    }
}
