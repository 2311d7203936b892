/*
 * Binds user search results into rows that show a nickname, a fan count and an avatar, and lets
 * the user follow or unfollow each row from its button. convert paints the button from the item's
 * isAttention flag and wires two click handlers: the button calls getLike or getNoLike, and the
 * avatar asks the hosting AddHaoYouActivity to open that user with the row position and request
 * code 1002. Both network methods send the stored userId and the target id as GET parameters. On
 * success they flip the item's flag, change its fan count by one, repaint the button and count
 * views, update the activity's id list and post the string "isAttention" on the default EventBus.
 * The activity's loading indicator is shown before each request and cancelled in both callbacks.
 */
package com.selvobex.version2.adapter;

import android.text.TextUtils;
import android.view.View;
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

//添加好友

public class SearchHaoYouAdapter extends BaseQuickAdapter<ViewList, BaseViewHolder> {

    /**
     * Kept as the concrete activity type because the adapter calls its loading, id-list and openAc
     * methods, not only Context ones.
     */
    private AddHaoYouActivity context;
    /**
     * Read once in the constructor from shared preferences with -1 as the default, so this adapter
     * does not see a user change made after it is built.
     */
    private final int userId;

    public SearchHaoYouAdapter(int layoutResId, AddHaoYouActivity context) {
        super(layoutResId);
        userId = (int) SharedPreferencesUtils.getParam(context, "userId", -1);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViewList item) {
        helper.setText(R.id.name_tv, item.getNickname());
        final TextView fensi_tv = helper.getView(R.id.num_fensi);
        fensi_tv.setText(item.getFansNum() + "");
        ImageView userLogo = helper.getView(R.id.user_logo);
        GlideUtil.loadImageUser(context, Address.IMAGE_NET + item.getAvatar(), userLogo);
        //关注
        final TextView attention_tv = helper.getView(R.id.attention_tv);

        // Any nonzero isAttention shows the followed look; only 0 shows the follow look. Both
        // branches set text, colour and background, so a recycled row never keeps the previous
        // item's appearance.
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
            public void onClick(View view) {

                // The flag is read at click time, not bind time, so once a successful request
                // changes it, the same listener takes the other branch on the next tap.
                if (item.getIsAttention() != 0) {
                    context.showLoading();
                    getNoLike(item.getId(), attention_tv, item, fensi_tv);

                } else {
                    // Ids are Strings here, so the numeric userId is turned into text for the
                    // comparison; with no stored user the text is "-1".
                    if (item.getId().equals(userId + "")) {
                        ToastUtil.showWarning(context, "不能关注自己");
                    } else if (context.getIdList().contains(item.getId())) {
                        ToastUtil.showWarning(context, "该用户已关注");
                    } else {
                        context.showLoading();
                        getLike(item.getId(), attention_tv, item, fensi_tv);
                    }
                }
            }
        });
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read when the avatar is tapped, so it gives the row's
                // current place in the list rather than its place at bind time.
                context.openAc(item.getId(), helper.getLayoutPosition(), 1002, item.getUserType());
            }
        });

    }


    /*
     * 添加关注
     * */
    public void getLike(final String focusUserId, final TextView tv, final ViewList item, final TextView fensi_tv) {
        // Example: stored userId 42 and target "7" give the parameters userId=42 and
        // focusUserId=7.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", focusUserId);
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
                        // empty; the loader is already cancelled above, so it does not stay on
                        // screen.
                        if (TextUtils.isEmpty(publicEntity.toString())) {
                            return;
                        }
                        String msgCode = publicEntity.getMessage();
                        if (publicEntity.isSuccess()) {
                            // Posted before the row is repainted, so other subscribers to this
                            // string can refresh their own follow state.
                            EventBus.getDefault().post("isAttention");
                            tv.setText("取消关注");
                            tv.setBackgroundResource(R.drawable.tsxqy_yuanjiao_png);
                            tv.setTextColor(context.getResources().getColor(R.color.color_320));
                            item.setIsAttention(1);
                            // The count is changed locally, not fetched again: 10 fans become 11
                            // here and go back to 10 after a later unfollow.
                            item.setFansNum(item.getFansNum() + 1);
                            fensi_tv.setText(item.getFansNum() + "");
                            context.addIdList(focusUserId);
                            ToastUtils.showShort("关注成功");
                        } else {
                            // On failure the server's message is shown and the row keeps its
                            // previous state.
                            ToastUtil.showWarning(context, msgCode);
                        }

                    }
                });


    }

    /*
     * 取消关注
     * */
    public void getNoLike(final String focusUserId, final TextView tv, final ViewList item, final TextView fensi_tv) {
        // Mirrors getLike with the same parameters but sends them to the NOATTENTION address.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("focusUserId", focusUserId);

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
                            item.setIsAttention(0);
                            // Example: 11 fans become 10, and the count view is refreshed from the
                            // item.
                            item.setFansNum(item.getFansNum() - 1);
                            fensi_tv.setText(item.getFansNum() + "");
                            // Removing the id lets a later follow of this user pass the duplicate
                            // check in convert.
                            context.removeIdList(focusUserId);
                            ToastUtils.showShort("取消关注成功");
                        } else {
                            ToastUtil.showWarning(context, msgCode);
                        }
                    }
                });

    }


}
