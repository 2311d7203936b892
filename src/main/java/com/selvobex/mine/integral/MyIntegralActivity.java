/*
 * Shows the user's point total, points earned today, today's sign-in state and a task list fetched
 * from the server, and sends each header tap or task button to another screen. onResume reads the
 * stored user id again and calls getTempList. That response fills the header texts and hands the
 * task rows to TaskAdapter. The adapter calls back into doFinish through its onBtnClick interface,
 * which maps the task's keyword to a destination. doFinish relies on the userId field that
 * initData and onResume keep current.
 */
package com.selvobex.mine.integral;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.aversion3.audio.AudioActivity;
import com.selvobex.aversion3.book.BookActivity;
import com.selvobex.aversion3.video.VideoActivity;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.IntegralListBean;
import com.selvobex.entity.IntegralListData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.ShowTabEvent;
import com.selvobex.login.LoginActivity;
import com.selvobex.mine.integral.IntegralExchangeActivity;
import com.selvobex.mine.adapter.TaskAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.activity.ChangeInformationActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MyIntegralActivity extends BaseActivity implements TaskAdapter.onBtnClick {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;

    //总积分
    @BindView(R.id.tv_all)
    TextView tv_all;
    //今日签到tip
    @BindView(R.id.tv_today_tip)
    TextView tv_today_tip;
    //立即签到
    @BindView(R.id.tv_go_sign)
    TextView tv_go_sign;
    //积分说明
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    //今日累计
    @BindView(R.id.tv_today)
    TextView tv_today;
    //积分动态
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    //兑换
    @BindView(R.id.tv_exchange)
    TextView tv_exchange;

    @BindView(R.id.lv_job)
    RecyclerView lv_job;


    /**
     * Created once in initData and reused by every getTempList response, which replaces its rows
     * through setNewData.
     */
    private TaskAdapter adapter;

    /**
     * Read in initData and on each resume; -1 means no stored user and is what doFinish checks to
     * send the user to login.
     */
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        public_head_title.setText("我的积分");
        // Underlines the sign-in link by setting the flag on the view's own paint object.
        tv_go_sign.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        lv_job.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskAdapter(this);
        lv_job.setAdapter(adapter);
        // Registers this activity so that taps on a task row's button reach doFinish.
        adapter.setOnBtnClick(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again here, not only in initData, so a login done on another screen counts when
        // this screen comes back into view; the list then reloads for the new id.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        getTempList();

    }

    @OnClick({R.id.public_head_back, R.id.tv_go_sign, R.id.tv_desc, R.id.tv_activity, R.id.tv_all, R.id.tv_exchange})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back:  //返回
                finish();
                break;
            case R.id.tv_go_sign:  //立即签到
                openActivity(SignInActivity.class);
                break;
            case R.id.tv_desc:  //积分说明
                openActivity(IntegralDescActivity.class);
                break;
            case R.id.tv_activity:  //积分动态
                openActivity(IntegralActivity.class);
                break;
            case R.id.tv_all:  //积分列表
                Bundle bundle = new Bundle();
                // Passes the total as currently displayed, so before the first response arrives
                // the next screen gets whatever text the layout holds.
                bundle.putString("allScore", tv_all.getText().toString());
                openActivity(IntegralListDescActivity.class, bundle);
                break;
            case R.id.tv_exchange:  //积分商城
                openActivity(IntegralExchangeActivity.class);
                break;
        }
    }

    /**
     * Fetches the task list for userId with a GET request. The id is sent as a string, so a
     * missing user goes out as "-1". Both callbacks dismiss the loading indicator.
     */
    public void getTempList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        OkHttpUtils
                .get()
                .params(params)
                .tag("积分任务列表")
                .url(Address.TEMPLIST)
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
                        // Parsed with a generic TypeToken so that entity holds an
                        // IntegralListData, which the cast below relies on.
                        PublicEntity2 listBean = new Gson().fromJson(response, new TypeToken<PublicEntity2<IntegralListData>>() {
                        }.getType());
                        String message = listBean.message;
                        if (listBean.success) {
                            // A successful reply without an entity leaves the header and the list
                            // as they were.
                            if (listBean.entity != null) {
                                IntegralListData data = (IntegralListData) listBean.entity;
                                tv_all.setText(data.allScore + "");
                                tv_today.setText("今日累计获得" + data.todayScore + "积分");
                                // The sign-in link shows only while today is unsigned; once today
                                // is signed, GONE also removes it from the layout.
                                if (data.signed) {
                                    tv_today_tip.setText("今日已签到");
                                    tv_go_sign.setVisibility(View.GONE);
                                } else {
                                    tv_today_tip.setText("今日未签到");
                                    tv_go_sign.setVisibility(View.VISIBLE);
                                }
                                adapter.setNewData(data.list);
                            }
                        } else {
                            // On failure the server's message is shown, and the previous values
                            // stay on screen.
                            ToastUtil.showWarning(MyIntegralActivity.this, message);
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

    /**
     * Called by TaskAdapter for a tapped task. Without a stored user it opens login and returns
     * before any event is posted.
     */
    @Override
    public void doFinish(IntegralListBean bean) {
        //完成任务

        String keyword = bean.keyword;

        if (userId == -1) {
            openActivity(LoginActivity.class);
            return;
        }

        int flag = -1;

        // The keyword is first mapped to a number so that several keywords can share one action
        // below. A keyword not listed leaves flag at -1, which matches no case, so nothing opens.
        switch (keyword) {
            case "complatedInfo":  //完成资料
                flag = 0;
                break;
            case "sign":  //签到
                flag = 1;
                break;
            case "topicPublic":  //发布
                flag = 2;
                break;
            case "comment":  //评论
                flag = 3;
                break;
            case "share":  //分享
                flag = 4;
                break;
            case "ebookRead":  //观看电子书
                flag = 5;
                break;
            case "abookRead":  //听有声书
                flag = 6;
                break;
            case "videoRead":  //看视频
                flag = 7;
                break;
        }

        switch (flag) {
            case 0:
                openActivity(ChangeInformationActivity.class);
                break;
            case 1:
                openActivity(SignInActivity.class);
                break;
            case 2:
            case 3:
            case 4:
                // Publish, comment and share all post the same sticky ShowTabEvent and close this
                // screen. Because the event is sticky, a subscriber that registers after the post
                // still receives it.
                EventBus.getDefault().postSticky(new ShowTabEvent(2, "1"));
                finish();
                break;
            case 5:
                // The book and audio tasks close this screen after opening theirs, while the video
                // task in case 7 leaves it on the back stack.
                openActivity(BookActivity.class);
                finish();
                break;
            case 6:
                openActivity(AudioActivity.class);
                finish();
                break;
            case 7:
                openActivity(VideoActivity.class);
                break;
        }
        // Posted for every task that passes the login check, including an unknown keyword that
        // opened nothing.
        EventBus.getDefault().post("userUpdate");
    }

}
