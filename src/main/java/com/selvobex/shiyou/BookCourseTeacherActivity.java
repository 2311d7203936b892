/*
 * Shows the detail page of a subscribed column's blogger and gates its sections on whether the
 * current user has paid. The column id comes from the launching intent and the user id from shared
 * preferences. getTeacherInfo sends both to the column-info endpoint on every resume or data
 * reload, fills the views from the reply and stores the paid flag. The click handlers for
 * questions, articles and courses read that flag, and the subscribe and trial buttons lead to
 * payment or free reading.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.selvobex.base.BaseActivity;
import com.selvobex.community.activity.CommCourseActivity;
import com.selvobex.community.activity.CommTeacherArticleActivity;
import com.selvobex.community.activity.CommTeacherProblemAct;
import com.selvobex.entity.LiveInEntity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntityLive;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 订阅课程中的博主详情
 */
public class BookCourseTeacherActivity extends BaseActivity {

    /**
     * Text views filled from the column-info reply; price and probation double as the subscribe
     * and free-trial buttons.
     */
    private TextView title, name, content,
            updateNum, problemNum, courseNum,
            subNum, price, probation;
    private LinearLayout back, updateLin, problemLin, courseLin;
    private ImageView userLog, shareBtn;
    /**
     * columnId comes from the intent extra "id" and userId from preferences; both are sent with
     * every info request.
     */
    private int columnId, userId;
    /**
     * Holds the paid state from the latest successful reply and stays false until one arrives, so
     * taps made before then are refused.
     */
    private boolean payed;


    @Override
    protected int initContentView() {
        return R.layout.act_book_course_teacher;
    }

    @Override
    protected void initData() {
        // Reads columnId first so that later requests and click handlers carry it.
        getMessage();
        // Falls back to -1 when no user id is stored, and that value is still sent as "-1"; the
        // stored value must be an Integer for the cast.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);

        back = findViewById(R.id.public_head_back);
        updateLin = findViewById(R.id.updateLin);
        problemLin = findViewById(R.id.problemLin);
        courseLin = findViewById(R.id.courseLin);
        title = findViewById(R.id.title);
        name = findViewById(R.id.teacherName);
        userLog = findViewById(R.id.userLog);
        updateNum = findViewById(R.id.updateNum);
        problemNum = findViewById(R.id.problemNum);
        courseNum = findViewById(R.id.courseNum);
        subNum = findViewById(R.id.subscribeNum);
        content = findViewById(R.id.content);
        price = findViewById(R.id.price);
        probation = findViewById(R.id.probation);
        shareBtn = findViewById(R.id.share_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each resume, so returning from the payment screen refreshes the paid state
        // and the button visibility.
        getTeacherInfo(userId, columnId);
    }

    //获取信息
    public void getMessage() {
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras; a missing "id" key yields 0.
        columnId = bundle.getInt("id");
    }

    @Override
    protected void addListener() {
        //立即订阅
        price.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // "COLUMN" with produceId tells the order screen to buy this column.
            bundle.putString("typeStude", "COLUMN");
            bundle.putInt("produceId", columnId);
            openActivity(PayCreateOrderActivity.class, bundle);
        });
        //分享
        shareBtn.setOnClickListener(view -> {
            ToastUtil.showWarning(this, "正在开发");
        });
        //试听
        probation.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The "isFree" mode plus columnId opens the column's free trial articles.
            bundle.putString("isFind", "isFree");
            bundle.putInt("columnId", columnId);
            openActivity(CommTeacherArticleActivity.class, bundle);
        });
        //返回
        back.setOnClickListener(view -> finish());
        //问题
        problemLin.setOnClickListener(view -> {
            // Each gated section opens only when the last reply marked the column as paid;
            // otherwise a "subscribe to view" warning is shown.
            if (payed) {
                Bundle bundle = new Bundle();
                bundle.putInt("columnId", columnId);
                openActivity(CommTeacherProblemAct.class, bundle);

            } else {
                ToastUtil.showWarning(this, "订阅后可观看");
            }
        });
        //文章
        updateLin.setOnClickListener(view -> {

            if (payed) {
                Bundle bundle = new Bundle();
                bundle.putString("isFind", "bowen");
                openActivity(CommTeacherArticleActivity.class, bundle);

            } else {
                ToastUtil.showWarning(this, "订阅后可观看");
            }
        });
        //课程
        courseLin.setOnClickListener(view -> {

            if (payed) {
                Bundle bundle = new Bundle();
                bundle.putInt("columnId", columnId);
                openActivity(CommCourseActivity.class, bundle);

            } else {
                ToastUtil.showWarning(this, "订阅后可观看");
            }
        });
    }

    //调用第三方分享
    private void showShare() {
        // Builds a share dialog with SSO disabled, then sets the title, text, image, link and
        // comment before showing it.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(getString(R.string.share));
        // 标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // 分享文本
        oks.setText("我是分享文本");
        // 图片的网络路径
        oks.setImageUrl("http://static.example/upload/mavendemo/course/20180130/1517291691808547768.png");
        // 分享链接
        oks.setUrl("http://sharesdk.cn");
        // 对这条分享的评论
        oks.setComment("我是测试评论文本");
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onDataReload() {
        getTeacherInfo(userId, columnId);
    }

    //网络请求
    public void getTeacherInfo(int useId, int columnId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(useId));
        map.put("columnId", String.valueOf(columnId));
        // Sends a GET with userId and columnId as string parameters; the reply is parsed into
        // PublicEntityLive.
        OkHttpUtils.get().params(map).url(Address.COLUMN_INFO).build().execute(new
                PublicCallBack<PublicEntityLive>(this) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are only logged, so the views keep whatever they showed before.
                        Log.i("onError", e.getMessage() + "-------onError");
                    }

                    @Override
                    public void onResponse(PublicEntityLive response, int id) {
                        // Switches the page to its content state before the reply is checked, even
                        // when the reply later fails.
                        showStateContent();
                        //响应不为空
                        if (!TextUtils.isEmpty(response.toString())) {
                            //获取信息
                            String msg = response.getMessage();
                            // The entity is read before the success check but used only in the
                            // success branch.
                            LiveInEntity entity = response.getEntity();

                            if (response.isSuccess()) {
                                title.setText(entity.getColumnName());
                                name.setText("博主：" + entity.getOwnerName());
                                // Appending "" turns each count into text, so setText gets a
                                // string rather than a number.
                                updateNum.setText(entity.getArticleNum() + "");
                                problemNum.setText(entity.getQuestionNum() + "");
                                courseNum.setText(entity.getCourseNum() + "");
                                // A fans count of 12 shows as "12人订阅".
                                subNum.setText(entity.getFansNum() + "人订阅");
                                content.setText(entity.getIntroduction());
                                payed = entity.isPayed();
                                // Paid users see neither the trial nor the subscribe button;
                                // unpaid users see both again on each refresh.
                                if (payed) {
                                    probation.setVisibility(View.GONE);
                                    price.setVisibility(View.GONE);
                                } else {
                                    probation.setVisibility(View.VISIBLE);
                                    price.setVisibility(View.VISIBLE);
                                }
                                // The logo is a relative path appended to the IMAGE_NET base
                                // address.
                                GlideUtil.loadImage(BookCourseTeacherActivity.this, Address.IMAGE_NET + entity.getLogo(), userLog);
                                if (!TextUtils.isEmpty(entity.getPrice())) {
                                    // A price of "99" shows as "订阅：￥99元/年"; an empty price shows
                                    // the no_data string.
                                    price.setText("订阅：￥" + entity.getPrice() + "元/年");
                                } else {
                                    price.setText(R.string.no_data);
                                }

                            } else {
                                // On failure the server message is shown and the paid flag keeps
                                // its previous value.
                                ToastUtil.showWarning(BookCourseTeacherActivity.this, msg);
                            }

                        }
                    }

                });

    }

}
