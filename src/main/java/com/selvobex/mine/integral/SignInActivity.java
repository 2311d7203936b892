/*
 * Shows the user's sign-in streak on a 30-day grid and lets the user sign in for today and claim
 * the 7-, 14- and 30-day streak rewards. initData builds the day labels and the grid layout, then
 * calls signInfo. signInfo is the only place the adapter is built and every button's state is set
 * from the server reply. sign and signDays each send one request. On success each one posts
 * "userUpdate", shows a toast and calls signInfo again, so the grid and buttons show the new
 * state.
 */
package com.selvobex.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.SignInfo;
import com.selvobex.mine.adapter.CalendarAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SignInActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_sign_num)
    TextView tv_sign_num;

    //7天
    @BindView(R.id.tv_get_7)
    TextView tv_get_7;
    @BindView(R.id.tv_7_mark)
    TextView tv_7_mark;
    //14天
    @BindView(R.id.tv_get_14)
    TextView tv_get_14;
    //签到
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_14_mark)
    TextView tv_14_mark;
    //30天
    @BindView(R.id.tv_get_30)
    TextView tv_get_30;
    @BindView(R.id.tv_30_mark)
    TextView tv_30_mark;

    @BindView(R.id.lv_sign)
    RecyclerView lv_sign;

    //日期数据源
    private List<String> data;
    /**
     * Replaced by a new instance on each signInfo response rather than updated.
     */
    private CalendarAdapter adapter;

    /**
     * Read once in initData with -1 as the default, then sent as a string with every request.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        data = new ArrayList<>();
        // Builds labels for days 1 through 30, so index 0 holds "1" and index 29 holds "30".
        for (int i = 0; i < 30; i++) {
            data.add((i + 1) + "");
        }

        lv_sign.setNestedScrollingEnabled(false);
        // With 7 columns, the 30 days lay out as four full rows, holding days 1 to 28, and a fifth
        // row with days 29 and 30.
        lv_sign.setLayoutManager(new GridLayoutManager(this, 7));

        // The only initial load; later refreshes come only from a successful sign-in or reward
        // claim.
        signInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_get_7, R.id.tv_get_14, R.id.tv_get_30, R.id.tv_sign})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  //返回
                finish();
                break;
            case R.id.tv_get_7:  //签到7天
                // Each reward button sends its streak length as the day parameter, unchanged, as
                // "7", "14" or "30".
                signDays("7");
                break;
            case R.id.tv_get_14:  //签到14天
                signDays("14");
                break;
            case R.id.tv_get_30:  //签到30天
                signDays("30");
                break;
            case R.id.tv_sign:  //签到
                sign();
                break;
        }
    }

    /**
     * Fetches the streak and reward state and redraws everything from it. It shows the loading
     * indicator, which both callbacks dismiss, so a refresh after sign or signDays also shows one
     * even though those methods show none themselves.
     */
    public void signInfo() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        OkHttpUtils
                .get()
                .params(params)
                .tag("签到情况")
                .url(Address.SIGNINFO)
                .build()
                .execute(new PublicEntityCallback2() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        cancelLoading();
                        // Parsed with a generic TypeToken so that entity is a SignInfo, which the
                        // cast below depends on.
                        PublicEntity2 listBean = new Gson().fromJson(response, new TypeToken<PublicEntity2<SignInfo>>() {
                        }.getType());
                        String message = listBean.message;
                        if (listBean.success) {
                            if (listBean.entity != null) {
                                SignInfo data = (SignInfo) listBean.entity;
                                // The streak stays 0 when signInfo is null; the reward amounts
                                // come from the entity itself.
                                int signNum = 0;
                                long score7 = data.score7;
                                long score14 = data.score14;
                                long score30 = data.score30;

                                if (data.signInfo != null) {
                                    // For example, a contineCount of 5 shows as 已连续签到5天 and is
                                    // also passed to the adapter below.
                                    signNum = data.signInfo.contineCount;
                                }

                                tv_sign_num.setText("已连续签到" + signNum + "天");

                                tv_7_mark.setText("领取" + score7 + "积分");

                                tv_14_mark.setText("领取" + score14 + "积分");

                                tv_30_mark.setText("领取" + score30 + "积分");

                                // The new adapter gets the day labels, the streak and the three
                                // reward amounts, so the grid is rebuilt from scratch on every
                                // refresh.
                                adapter = new CalendarAdapter(SignInActivity.this, SignInActivity.this.data, signNum, score7, score14, score30);
                                lv_sign.setAdapter(adapter);

                                // Each reward button has three states. 1 shows 已领取 and is disabled
                                // on gray. 2 keeps the 领取 label but is also disabled on gray. Any
                                // other value, such as 0, enables the button on the main
                                // background. The 14- and 30-day buttons below follow the same
                                // rule.
                                if (data.signed7 == 1) {  //已领取
                                    tv_get_7.setEnabled(false);
                                    tv_get_7.setText("已领取");
                                    tv_get_7.setBackgroundResource(R.drawable.btn_gray);
                                } else if (data.signed7 == 2) {
                                    tv_get_7.setEnabled(false);
                                    tv_get_7.setText("领取");
                                    tv_get_7.setBackgroundResource(R.drawable.btn_gray);
                                } else {
                                    tv_get_7.setEnabled(true);
                                    tv_get_7.setText("领取");
                                    tv_get_7.setBackgroundResource(R.drawable.bg_main);
                                }

                                if (data.signed14 == 1) {
                                    tv_get_14.setEnabled(false);
                                    tv_get_14.setText("已领取");
                                    tv_get_14.setBackgroundResource(R.drawable.btn_gray);
                                } else if (data.signed14 == 2) {
                                    tv_get_14.setEnabled(false);
                                    tv_get_14.setText("领取");
                                    tv_get_14.setBackgroundResource(R.drawable.btn_gray);
                                } else {
                                    tv_get_14.setEnabled(true);
                                    tv_get_14.setText("领取");
                                    tv_get_14.setBackgroundResource(R.drawable.bg_main);
                                }

                                if (data.signed30 == 1) {
                                    tv_get_30.setEnabled(false);
                                    tv_get_30.setText("已领取");
                                    tv_get_30.setBackgroundResource(R.drawable.btn_gray);
                                } else if (data.signed30 == 2) {
                                    tv_get_30.setEnabled(false);
                                    tv_get_30.setText("领取");
                                    tv_get_30.setBackgroundResource(R.drawable.btn_gray);
                                } else {
                                    tv_get_30.setEnabled(true);
                                    tv_get_30.setText("领取");
                                    tv_get_30.setBackgroundResource(R.drawable.bg_main);
                                }

                                // The daily button stays disabled until a later refresh reports
                                // signed as false.
                                if (data.signed) {  //已签到
                                    tv_sign.setEnabled(false);
                                    tv_sign.setText("已签到");
                                    tv_sign.setBackgroundResource(R.drawable.btn_gray);
                                } else {
                                    tv_sign.setEnabled(true);
                                    tv_sign.setText("签到");
                                    tv_sign.setBackgroundResource(R.drawable.bg_main);
                                }

                            }
                        } else {
                            // A failed reply leaves the grid and every button as they were and
                            // shows the server's message.
                            ToastUtil.showWarning(SignInActivity.this, message);
                        }
                    }
                });
    }

    //签到
    public void sign() {
        // No loading indicator is shown for this request; on success, signInfo shows one while it
        // reloads.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        OkHttpUtils
                .get()
                .params(params)
                .tag("签到")
                .url(Address.SIGN)
                .build()
                .execute(new PublicEntityCallback2() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error runs only the base callback's handling. No refresh follows, so
                        // the screen keeps its earlier state.
                        super.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicEntity2 listBean = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String message = listBean.message;
                        if (listBean.success) {
                            // Posts the plain string "userUpdate" to any subscriber for String
                            // events; a successful reward claim posts the same string.
                            EventBus.getDefault().post("userUpdate");
                            ToastUtil.showNormal(SignInActivity.this, "签到成功");
                            // Reloads the status so the button and the streak shown come from the
                            // server's new state.
                            signInfo();
                        } else {
                            ToastUtil.showWarning(SignInActivity.this, message);
                        }
                    }
                });
    }

    //领取
    public void signDays(String day) {
        // Sends the user id and the streak length given by the tapped button, to claim that
        // reward.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        params.put("day", day);
        OkHttpUtils
                .get()
                .params(params)
                .tag("领取连续签到")
                .url(Address.SIGNDAYS)
                .build()
                .execute(new PublicEntityCallback2() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only success and message are read, so the entity is parsed as a plain
                        // Object.
                        PublicEntity2 listBean = new Gson().fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String message = listBean.message;
                        if (listBean.success) {
                            EventBus.getDefault().post("userUpdate");
                            ToastUtil.showNormal(SignInActivity.this, "领取成功");
                            // Refreshes so the claimed button shows the state the server now
                            // reports.
                            signInfo();
                        } else {
                            ToastUtil.showWarning(SignInActivity.this, message);
                        }
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {

    }
}
