/*
 * Binds friend-search rows that show a nickname, an article count, a follower count, an optional
 * title with a picture and a follow button, using the item's focusUserId as the target user.
 * convert paints the button from isAttention, wires the button to getLike or getNoLike, and wires
 * the avatar to a detail screen chosen by focusUserType. Both network methods send the stored
 * userId and focusUserId as GET parameters. On success they flip the item's flag, repaint the
 * button and post "isAttention" on the default EventBus, but leave the follower count text
 * unchanged. The BaseActivity loading indicator is shown before a request and cancelled in both
 * callbacks.
 */
package com.selvobex.version2.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.model.ViewList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

//搜索好友

public class SearchHaoYouListAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    /**
     * Typed as BaseActivity because the adapter uses its loading and openActivity methods.
     */
    private BaseActivity context;
    /**
     * Read once from shared preferences at construction, with -1 when nothing is stored.
     */
    private final int userId;

    public SearchHaoYouListAdapter(BaseActivity context) {
        // The row layout is fixed here, so callers pass only the activity.
        super(R.layout.v2_item_hy);
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ViewList item) {
        holder.setText(R.id.title_tv, item.getNickname());
        holder.setText(R.id.num_wz, item.getTopicNum() + "篇文章");
        holder.setText(R.id.num_gz,  item.getFansNum() + "人关注");
        ImageView pic = holder.getView(R.id.pic);
        // With a null or empty title, both the picture and the content view are hidden; otherwise
        // both are shown and the title fills the content view. Setting visibility in both branches
        // resets recycled rows.
        if (TextUtils.isEmpty(item.getTitle())){//文章
            pic.setVisibility(View.GONE);
            holder.getView(R.id.content_tv).setVisibility(View.GONE);
        }else {
            pic.setVisibility(View.VISIBLE);
            holder.getView(R.id.content_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.content_tv, item.getTitle());
        }

        ImageView userLogo = holder.getView(R.id.user_logo);
        GlideUtil.loadImageUser(context, Address.IMAGE_NET + item.getAvatar(), userLogo);
        //关注
        final TextView attention_tv = holder.getView(R.id.attention_tv);
        // Any nonzero isAttention shows the followed look. The colours and backgrounds match the
        // ones the two response handlers set, so binding and a reply give the same appearance.
        if (item.getIsAttention() != 0) {
            attention_tv.setText("取消关注");
            attention_tv.setTextColor(context.getResources().getColor(R.color.color_320));
            attention_tv.setBackgroundResource(R.drawable.tsxqy_yuanjiao_png);
        } else {
            attention_tv.setText("关注");
            attention_tv.setTextColor(context.getResources().getColor(R.color.color_99));
            attention_tv.setBackgroundResource(R.drawable.huise_png);
        }

        attention_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is read at click time, so after a successful request the next tap takes
                // the other branch.
                if (item.getIsAttention() != 0) {
                    context.showLoading();
                    getNoLike(item.getFocusUserId(), attention_tv, item);
                } else {
                    context.showLoading();
                    getLike(item.getFocusUserId(), attention_tv, item);
                }
            }
        });
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // focusUserType 5 opens ExpertDetailsActivity with an int userId and pos 0. Every
                // other type opens UserMainActivity with the id as a String under "id", so the two
                // screens receive different extras.
                if (5 == item.focusUserType) {
                    bundle.putInt("userId", item.getFocusUserId());
                    bundle.putInt("pos", 0);
                    context.openActivity(ExpertDetailsActivity.class, bundle);
                } else {
                    bundle.putString("id", item.getFocusUserId() + "");
                    context.openActivity(UserMainActivity.class, bundle);
                }

            }
        });

    }


    /*
     * 添加关注
     * */
    public void getLike(final long focusUserId, final TextView tv, final ViewList item) {
        // Example: stored userId 42 and focusUserId 7 give userId=42 and focusUserId=7; string
        // concatenation turns the long into text.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", focusUserId + "");
        context.showLoading();
        OkHttpUtils
                .get()
                .params(map)
                .tag("关注")
                .url(Address.ATTENTION)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Calling super first keeps the base callback's error handling before the
                        // loader is closed.
                        super.onError(call, e, id);
                        context.cancelLoading();
                    }

                    @Override
                    public void onResponse(final PublicEntity publicEntity, int id) {
                        context.cancelLoading();
                        // Returns without touching the row when the response's string form is
                        // empty; the loader was already cancelled above.
                        if (TextUtils.isEmpty(publicEntity.toString())) {
                            return;
                        }
                        String msgCode = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            // Posted before the repaint, so other subscribers to this string can
                            // refresh their own state.
                            EventBus.getDefault().post("isAttention");
                            tv.setText("取消关注");
                            tv.setBackgroundResource(R.drawable.tsxqy_yuanjiao_png);
                            tv.setTextColor(context.getResources().getColor(R.color.color_320));
                            // Only the flag changes; the follower count text keeps its bound value
                            // until the row is bound again from new data.
                            item.setIsAttention(1);
                            ToastUtils.showShort("关注成功");
                        } else {
                            // On failure the server's message is shown and the button keeps its
                            // previous state.
                            ToastUtil.showWarning(context, msgCode);
                        }

                    }
                });


    }

    /*
     * 取消关注
     * */
    public void getNoLike(final long focusUserId, final TextView tv, final ViewList item) {
        // Mirrors getLike with the same parameters but sends them to the NOATTENTION address.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", focusUserId + "");

        context.showLoading();
        OkHttpUtils
                .get()
                .params(map)
                .tag("取消关注")
                .url(Address.NOATTENTION)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        context.cancelLoading();
                    }

                    @Override
                    public void onResponse(final PublicEntity publicEntity, int id) {
                        context.cancelLoading();
                        if (TextUtils.isEmpty(publicEntity.toString())) {
                            return;
                        }
                        String msgCode = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            EventBus.getDefault().post("isAttention");
                            tv.setText("关注");
                            tv.setBackgroundResource(R.drawable.huise_png);
                            tv.setTextColor(context.getResources().getColor(R.color.color_99));
                            // Setting 0 makes the next bind and the next tap treat the row as not
                            // followed.
                            item.setIsAttention(0);
                            ToastUtils.showShort("取消关注成功");
                        } else {
                            ToastUtil.showWarning(context, msgCode);
                        }
                    }
                });

    }
}
