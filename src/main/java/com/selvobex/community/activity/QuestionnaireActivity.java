/*
 * Shows the detail page of a questionnaire activity and leads on to the question list. getDetail
 * requests the activity with type 2, puts the title into tv_title, and renders the HTML
 * description in the WebView. The go button opens QuestionnaireListActivity with the activity id
 * and the displayed title, then closes this screen. The button is blocked only when the detail
 * response reported that the user already took part. hasTopic is set only by a successful
 * response, so a tap before it arrives goes through.
 */
package com.selvobex.community.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ActivityDetailsData;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

//活动问卷调查  活动二
public class QuestionnaireActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.btn_go)
    Button btn_go;
    @BindView(R.id.wb_content)
    WebView wb_content;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private long activityId; //活动id

    private int userId;

    /**
     * Stays false until a successful detail response sets it.
     */
    private boolean hasTopic; //是否已经参加过问卷调查  true-参加过  false-没有参加

    @Override
    protected int initContentView() {
        return R.layout.activity_qestionnaire;
    }

    @Override
    protected void initData() {
        // Unlike the vote screen, the -1 fallback is sent as-is; this screen makes no login check.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        Bundle b = getIntent().getExtras();
        activityId = b.getLong("activityId");
        public_head_title.setText("问卷调查");

        // The ARGB value has zero alpha, so the WebView is transparent and the layout behind it
        // shows through.
        wb_content.setBackgroundColor(Color.parseColor("#00000000"));
        getDetail();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {
    }

    @OnClick({R.id.public_head_back, R.id.btn_go})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.btn_go:
                if(hasTopic){
                    ToastUtil.showNormal(this,"您已经参与过该问卷调查~");
                    return;
                }
                Bundle b = new Bundle();
                b.putLong("activityId", activityId);
                // The title is read from the text view, so it is empty if the detail has not
                // loaded yet.
                b.putString("title", tv_title.getText().toString());
                openActivity(QuestionnaireListActivity.class, b);
                // Closing this screen means that going back from the list skips the intro page.
                finish();
                break;
        }
    }

    /**
     * 详情
     */
    public void getDetail() {
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("activityId", String.valueOf(activityId));
        // Type 2 asks for the questionnaire kind of activity detail.
        map.put("type", "2");
        map.put("userId", String.valueOf(userId));
        OkHttpUtils.get().params(map).tag("活动详情").url(Address.ACTIVITYDETAIL).build().execute(new PublicEntityCallback2() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The loading indicator is cleared on both the error and response paths.
                cancelLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                cancelLoading();
                Gson gson = new Gson();
                PublicEntity2<ActivityDetailsData> entity = gson.fromJson(response, new TypeToken<PublicEntity2<ActivityDetailsData>>() {
                }.getType());
                String msg = entity.message;
                ActivityDetailsData entity1 = entity.entity;
                if (entity.success) {
                    hasTopic=entity1.hasTopic;
                    tv_title.setText(entity1.title);
                    String topicContent = entity1.descript;
                    // The description is loaded as UTF-8 HTML with no base URL.
                    wb_content.loadDataWithBaseURL(null, topicContent, "text/html", "UTF-8", null);
                } else {
                    ToastUtil.showWarning(QuestionnaireActivity.this, msg);
                }
            }
        });
    }

}
