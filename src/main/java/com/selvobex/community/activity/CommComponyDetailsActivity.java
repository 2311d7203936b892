/*
 * Shows the details of one company column and lets the user follow it or leave it a message.
 * initData finds the views, reads the stored user id and the column id from the intent extras,
 * then requests the details; the response fills the text views and sets payed. The payed flag is
 * shared with the click handler and with followUser: while it is false the message button sends a
 * follow request, and once it is true the button opens the message screen. A user id of -1 is
 * treated as not logged in and blocks both actions.
 */
package com.selvobex.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class CommComponyDetailsActivity extends BaseActivity {

    /**
     * leaveMeassage is the button that either follows the column or opens the message screen,
     * depending on payed.
     */
    private LinearLayout leaveMeassage,public_back;

    private RelativeLayout relativeLayout;

    private TextView supportlier_instrduce,guanggao_num,order_number,title_name;
    private TextView showText;

    /**
     * Stays -1 until initData reads the "componyId" extra; it is sent as columnId to the details,
     * follow, message and ad screens.
     */
    private int componyId =-1;

    /**
     * -1 means no stored user id; onClick checks for it before following or opening messages.
     */
    private int userId=-1;

    /**
     * False until the details response says otherwise; it picks the button label and whether a tap
     * follows or opens messages.
     */
    boolean payed;
    @Override
    protected int initContentView() {
        return R.layout.activity_comm_compony_details;
    }

    @Override
    protected void initData() {
        leaveMeassage = (LinearLayout) findViewById(R.id.leav_message);
        public_back = (LinearLayout) findViewById(R.id.public_head_back);
        relativeLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        showText = (TextView) findViewById(R.id.showText);
        title_name = (TextView) findViewById(R.id.title_name);

        Bundle bundle = getIntent().getExtras();
        // The stored value comes back as an Object and is cast to int, so it must have been saved
        // as an Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        componyId = bundle.getInt("componyId", -1);
        supportlier_instrduce = findViewById(R.id.supportlier_instrduce);
        guanggao_num = findViewById(R.id.guanggao_num);
        order_number = findViewById(R.id.order_number);
        // Runs last, after every text view is found, because the response callback writes into
        // them.
        getComponyDetails(componyId,userId);
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void addListener() {
        leaveMeassage.setOnClickListener(this);
        public_back.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
    }

    private void getComponyDetails(int componyId,int userId) {
        // The details endpoint is asked for the COMPANY type, with the column id and user id sent
        // as strings, so a missing id goes out as "-1".
        OkHttpUtils.get().url(Address.GETCOMMON_DETAILS_DATA)
                .addParams("type","COMPANY")
                .addParams("columnId",String.valueOf(componyId))
                .addParams("userId",String.valueOf(userId))
                .build().execute(new PublicCallBack<CommEntity<MyJiGouEntity>>(null) {
            @Override
            public void onResponse(CommEntity<MyJiGouEntity> response, int id) {
                    if (response.isSuccess()) {
                        MyJiGouEntity entity = response.getEntity();
                        // Nothing on screen changes when the request succeeds but carries no
                        // entity, so the layout's default texts remain.
                        if (entity!=null){
                            String introduction = entity.getIntroduction();
                            int articleNum = entity.getArticleNum();
                            int fansNum = entity.getFansNum();
                             payed = entity.isPayed();
                            String columnName = entity.getColumnName();
                            // The label follows payed: the message label when already following,
                            // the follow label otherwise.
                            showText.setText(payed?"留言":"关注");
                            title_name.setText(columnName);
                            guanggao_num.setText(String.valueOf(articleNum));
                            supportlier_instrduce.setText(introduction);
                            // The fan count is shown followed by a subscribers suffix, for example
                            // 12 becomes "12人订阅".
                            order_number.setText(String.valueOf(fansNum) + "人订阅");

                        }
                    }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // A fresh bundle is built on every click but only the message and ad branches fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.leav_message:
                // Both following and messaging need a logged-in user; otherwise only a login
                // prompt is shown.
                if(userId!=-1){
                    if(payed){
                        bundle.putInt("columnId",componyId);
                        openActivity(CommLeavMessageActivity.class,bundle);
                    }else {
                        // Not yet following, so this tap sends the follow request; the label and
                        // flag change only if it succeeds.
                        followUser(userId,componyId);
                    }
                }else{
                    ToastUtil.showSuccess(this,"请登录");
                }

                break;
            case R.id.public_head_back:
                finish();
                break;
            case R.id.ad_layout:
                bundle.putInt("columnId",componyId);
                // Category 3 is passed along with the column id to the ad list screen.
                bundle.putInt("category",3);
                openActivity(CommAdListActivity.class,bundle);
                break;
        }
    }

    //关注
    public void followUser(int userId,int columnId){
        // The follow request sends the user id and column id as query parameters.
        OkHttpUtils.get().url(Address.SERVICE_FOLLOW_USER)
                .addParams("userId",String.valueOf(userId))
                .addParams("columnId",String.valueOf(columnId))
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                    // After a successful follow the label switches and payed becomes true, so the
                    // next tap opens the message screen instead of following again.
                    if (response.isSuccess()){
                        showText.setText("留言");
                        payed = true;
                        ToastUtil.showSuccess(CommComponyDetailsActivity.this,response.getMessage());
                    }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}
