/*
 * Shows a service provider's profile: introduction, fan count, live, show and ad counts, and a
 * follow or leave-message button. initData fetches the details once. The response fills the labels
 * and sets payed and columnId. payed decides whether the button follows the provider or opens
 * messages, and columnId is passed to every list screen opened from the click handler.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.CommEntity;
import com.selvobex.entity.MyJiGouEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 机构详情
 */
public class CommServiceProviderDetailsActivity extends BaseActivity
{
    private TextView supportlier_instrduce;//机构简介
    private TextView order_number;//订阅人数
    private TextView liveNum;//直播数量
    private TextView showNum;//展示数量
    private TextView adNum;//广告数量
    private TextView showText;//关注or留言
    private LinearLayout leaveMeassage;//留言
    private LinearLayout liveLayout;
    private TextView title_name;//标题
    private LinearLayout showLayout;
    private LinearLayout adLayout;
    /**
     * The id that arrives in the intent extras. It is used only for the details request.
     */
    private int supportLierId = -1;
    private LinearLayout public_back;
    private int userId = -1;
    private String TAG = "xiangyao";
    /**
     * The column id taken from the details response. It stays -1 until that response arrives, so
     * screens opened earlier receive -1.
     */
    private int columnId = -1;
    /**
     * True when the response marks the user as subscribed, or after a successful follow. It
     * controls both the button label and what the button does.
     */
    boolean payed;

    @Override
    protected int initContentView() {
        return R.layout.activity_comm_instoctry;
    }

    @Override
    protected void initData() {
        liveNum = (TextView) findViewById(R.id.live_num);
        showNum = (TextView) findViewById(R.id.show_num);
        adNum = (TextView) findViewById(R.id.ad_num);
        leaveMeassage = (LinearLayout) findViewById(R.id.leav_message);
        order_number = (TextView) findViewById(R.id.order_number);
        showText = (TextView) findViewById(R.id.showText);
        title_name = (TextView) findViewById(R.id.title_name);
        liveLayout = (LinearLayout) findViewById(R.id.liveLayout);
        showLayout = (LinearLayout) findViewById(R.id.show_layout);
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        public_back = (LinearLayout) findViewById(R.id.public_head_back);
        Bundle extras = getIntent().getExtras();
        // -1 means no stored user. The leave-message click checks for it before following.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        supportLierId = extras.getInt("supportLierId", -1);
        //机构简介
        supportlier_instrduce = (TextView) findViewById(R.id.supportlier_instrduce);
        // 机构详情信息
       getSupportLierDetails(supportLierId, userId);
    }

    @Override
    protected void addListener() {
        liveLayout.setOnClickListener(this);//直播列表
        showLayout.setOnClickListener(this);//点播列表
        public_back.setOnClickListener(this);//返回
        adLayout.setOnClickListener(this);//广告点击
        leaveMeassage.setOnClickListener(this);//留言和关注
    }

    /**
     * 机构详情信息
     */
    private void getSupportLierDetails(int supportLierId, int userId) {
        // Asks for details of type SERVICE_PROVIDER, with the provider id as columnId and the
        // current user id.
        OkHttpUtils.get().url(Address.GETCOMMON_DETAILS_DATA)
                .addParams("type", "SERVICE_PROVIDER")
                .addParams("columnId", String.valueOf(supportLierId))
                .addParams("userId", String.valueOf(userId))
                .build()
                .execute(new PublicCallBack<CommEntity<MyJiGouEntity>>(null) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the request is only logged, and the views keep their layout
                        // defaults.
                        Log.i(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(CommEntity<MyJiGouEntity> response, int id) {
                        // Views are filled only when the response succeeds and carries an entity.
                        // Otherwise nothing changes.
                        if (response.isSuccess()) {
                            MyJiGouEntity entity = response.getEntity();
                            if(entity!=null) {
                                String introduction = entity.getIntroduction();//简介
                                int liveNum = entity.getLiveNum();//直播数量
                                int articleNum = entity.getArticleNum();//广告数量
                                int fansNum = entity.getFansNum();//粉丝数量
                                int courseNum = entity.getCourseNum();//点播数量
                                String columnName = entity.getColumnName();
                                payed = entity.isPayed();
                                columnId = entity.getId();
                                // A subscribed user sees "留言" (leave message), and anyone else
                                // sees "关注" (follow).
                                showText.setText(payed?"留言":"关注");
                                title_name.setText(columnName);
                                supportlier_instrduce.setText(introduction);
                                showNum.setText(String.valueOf(courseNum));
                                CommServiceProviderDetailsActivity.this.liveNum.setText(String.valueOf(liveNum));
                                adNum.setText(String.valueOf(articleNum));
                                order_number.setText(String.valueOf(fansNum) + "人订阅");
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A fresh bundle is made on every click. Each branch that opens a screen puts columnId
        // into it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.public_head_back://返回
                finish();
                break;
            case R.id.leav_message://关注和留言
                // Logged-in users either open the message screen (when payed) or follow. A first
                // tap on "关注" follows, and after that succeeds the next tap opens messages.
                if (userId != -1) {
                    if(payed){
                        bundle.putInt("columnId", columnId);
                        openActivity(CommLeavMessageActivity.class, bundle);
                    }else{
                        followUser(userId,columnId);
                    }
                } else {
                    ToastUtil.showSuccess(this, "请登录");
                }
                break;
            case R.id.liveLayout://直播列表
                bundle.putInt("columnId", columnId);
                openActivity(CommLiveActivity.class, bundle);
                break;
            case R.id.show_layout://点播列表
                bundle.putInt("columnId", columnId);
                openActivity(CommShowActivity.class, bundle);
                break;
            case R.id.ad_layout://广告点击
                bundle.putInt("columnId", columnId);
                // Besides the column id, the ad list receives a fixed category of 4.
                bundle.putInt("category", 4);
                openActivity(CommAdListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the follow request for this column. On success it switches the label and payed in
     * place, without reloading the details, and shows the server's message.
     */
    public void followUser(int userId,int columnId) {
        OkHttpUtils.get()
                .url(Address.SERVICE_FOLLOW_USER)
                .addParams("userId", String.valueOf(userId))
                .addParams("columnId", String.valueOf(columnId))
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (response.isSuccess()) {
                            showText.setText("留言");
                            payed = true;
                            ToastUtil.showSuccess(CommServiceProviderDetailsActivity.this, response.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }
}
