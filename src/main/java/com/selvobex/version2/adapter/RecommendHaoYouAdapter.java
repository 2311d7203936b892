/*
 * Lists recommended users with nickname, follower count and avatar, and lets the current user
 * follow them through a GET request. A click is checked first against the user's own id and then
 * against the hosting activity's list of followed ids. Only after both checks does getLike send
 * the request, with the activity's loading indicator shown before it and cancelled in both
 * callbacks. A successful follow posts an "isAttention" event, asks the activity to refresh that
 * row and records the id, so a second tap is stopped by the list check.
 */
package com.selvobex.version2.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.AddHaoYouActivity;
import com.selvobex.version2.model.ViewList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RecommendHaoYouAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {
    private AddHaoYouActivity context;

    /**
     * Current user's id, read once from shared preferences at construction with -1 as the default;
     * it is compared with each row's id and also sent as the follower id.
     */
    private final int userId;


    public RecommendHaoYouAdapter(int layoutResId, AddHaoYouActivity context) {
        super(layoutResId);
        userId = (Integer) SharedPreferencesUtils.getParam(context, "userId", -1);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ViewList entity) {
        //昵称
        helper.setText(R.id.name_tv, entity.getNickname());
        helper.setText(R.id.num_fensi, "粉丝数：" + entity.getFansNum());

        ImageView avatar = helper.getView(R.id.user_logo);
        //加载图片
        if (entity.getAvatar() != null && entity.getAvatar().contains("http")) {
            GlideUtil.loadImageUser(context, entity.getAvatar(), avatar);
        } else {
            GlideUtil.loadImageUser(context, Address.IMAGE_NET + entity.getAvatar(), avatar);
        }

        TextView attentionTv = helper.getView(R.id.attention_tv);

        attentionTv.setOnClickListener(v -> {
            // The id is compared as a string, so the int user id is first concatenated with an
            // empty string.
            if (entity.getId().equals(userId + "")) {
                ToastUtil.showWarning(context, "不能关注自己");
                return;
            }
            if (context.getIdList().contains(entity.getId())) {
                ToastUtil.showWarning(context, "该用户已关注");
                return;
            }

            context.showLoading();
            // The adapter position is read at click time rather than at bind time, so the row
            // refreshed afterwards matches where the item sits now.
            getLike(entity.getId(), attentionTv, entity, helper.getAdapterPosition());
        });

        avatar.setOnClickListener(v -> context.openAc(entity.getId(), helper.getLayoutPosition(), 1001, entity.getUserType()));
    }


    /**
     * 关注
     *
     * @param focusUserId  被关注人的id
     */
    public void getLike(final String focusUserId, TextView attentionTv, ViewList entity, int adapterPosition) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", focusUserId);

        OkHttpUtils
                .get()
                .params(map)
                .tag("关注")
                .url(Address.ATTENTION)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The parent callback's error handling runs first, and then the loading
                        // indicator is cleared so it does not stay up after a network failure.
                        super.onError(call, e, id);
                        context.cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {


                        if (!TextUtils.isEmpty(response.toString())) {
                            String msg = response.getMessage();
                            // On failure the server message is shown as a warning; cancelLoading
                            // runs after either outcome.
                            if (response.isSuccess()) {
                                EventBus.getDefault().post("isAttention");
                                context.refershMsg(adapterPosition);
                                context.addIdList(focusUserId);
                                ToastUtils.showShort("关注成功");
                            } else {
                                ToastUtil.showWarning(context, msg);
                            }
                        }
                        context.cancelLoading();
                    }
                });
    }
}
