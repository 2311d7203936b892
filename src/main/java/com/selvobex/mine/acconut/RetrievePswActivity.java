/*
 * Recovers the payment password through an SMS code sent to the stored phone number. getSignData
 * first fetches a sign for the mobile, and only if that succeeds does getVerificationCode request
 * the code with it. A successful send starts a 60 second countdown, and isCountdown blocks new
 * requests until it ends. Submitting passes the typed code and mobile to ChangePswActivity with
 * type 1, so the code is not checked on this screen.
 */
package com.selvobex.mine.acconut;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicStringEntity;
import com.selvobex.entity.PublicStringEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RetrievePswActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_get)
    TextView tv_get;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Read from preferences with an empty default; it is shown read-only and checked only when a
     * code is requested.
     */
    private String mobile;

    @Override
    protected int initContentView() {
        return R.layout.activity_retrieve_psw;
    }

    @Override
    protected void initData() {
        mobile = (String) SharedPreferencesUtils.getParam(this,"mobile","");
        public_head_title.setText("找回支付密码");
        tv_phone.setText(mobile);
    }

    @OnClick({R.id.public_head_back,R.id.tv_get,R.id.btn_submit})
    void onBtnClick(View v){
        switch (v.getId()){
            case R.id.public_head_back:
                finish();
                break;
            case R.id.tv_get:
                // While the countdown runs, taps on the get-code text do nothing.
                if(isCountdown){

                }else {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.showWarning(this,"请输入手机号");
                        return;
                    }
                    if (!ValidateUtil.isMobile(mobile)) {
                        ToastUtil.showWarning(this,"请输入正确的手机号");
                        return;
                    }
                    // Validation passed, so the two-step request chain starts here.
                    getSignData(mobile);
                }
                break;
            case R.id.btn_submit:
                // Trimming makes a code of only spaces count as empty.
                String code = et_code.getText().toString().trim();
                if(code==null || "".equals(code)){
                    ToastUtil.showWarning(this,"请输入验证码");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type",1);
                bundle.putString("code",code);
                bundle.putString("mobile",mobile);
                // The code is handed on unchecked, and this screen stays open beneath the next
                // one.
                openActivity(ChangePswActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void onDataReload() {}

    @Override
    protected void addListener() {

    }

    /**
     * True from a successful code send until the timer's onFinish, and read only on tv_get taps.
     * It starts as false, so it is never null when unboxed.
     */
    private Boolean isCountdown=false;
    private void getSignData(final String phoneStr) {

        Map<String, String> params = new HashMap<>();
        params.put("mobileType", "Android");
        params.put("mobile", phoneStr);
        //显示加载框
        showLoading();
        OkHttpUtils.get().params(params).url(Address.GET_SGIN).build()
                .execute(new PublicStringEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(final PublicStringEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                String msg = response.getMessage();

                                if (response.isSuccess()) {

                                    // On sign success the indicator stays up; the chained code
                                    // request dismisses it.
                                    String sign = response.getEntity();

                                    getVerificationCode(phoneStr, sign);
                                } else {
                                    cancelLoading();
                                    ToastUtil.showWarning(RetrievePswActivity.this,msg);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    private void getVerificationCode(final String phoneStr, String sign) {
        Map<String, String> params = new HashMap<>();
        // sendType is fixed to "retrieve" on this screen and sent with the sign from the first
        // request.
        params.put("sendType", "retrieve");
        params.put("mobile", phoneStr);
        params.put("mobileType", "Android");
        params.put("sign", sign);
        OkHttpUtils
                .get()
                .params(params)
                .tag("获取验证码")
                .url(Address.GET_PHONE_CODE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(final PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                cancelLoading();
                                String msg = response.getMessage();
                                if (response.isSuccess()) {
                                    ToastUtil.showWarning(RetrievePswActivity.this,msg);

                                    // The flag is set before the timer starts, so a tap before the
                                    // first tick is already ignored.
                                    isCountdown = true;
                                    startCountdown();
                                } else {
                                    ToastUtil.showWarning(RetrievePswActivity.this,msg);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    /**
     * Counts down 60 s in 1 s ticks. For example, 42,500 ms left shows "42秒" by integer division.
     * The grey colour during the countdown is restored in onFinish.
     */
    private void startCountdown() {

        // 总共60秒，每1秒走一次onTick
        // 倒数结束后，会回调onFinish
        new CountDownTimer(60 * 1000, 1000) {
            // 在倒数期间回调
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get.setText(millisUntilFinished / 1000 + "秒");
                tv_get.setTextColor(getResources().getColor(R.color.color_66));
            }

            // 倒数结束后回调
            @Override
            public void onFinish() {
                tv_get.setText("获取验证码");
                tv_get.setTextColor(getResources().getColor(R.color.color_320));
                // Clearing the flag lets tv_get request a new code again.
                isCountdown = false;
            }
        }.start();
    }
}
