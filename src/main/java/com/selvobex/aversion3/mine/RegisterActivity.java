/*
 * Registers a new account with a phone number, an SMS verification code and a password, tied to a
 * qrCode passed in by the launching screen. Requesting a code is a two-step chain: getSignData
 * fetches a sign for the phone, then getVerificationCode sends it and, on success, starts a
 * 60-second countdown. The isCountdown flag blocks new code requests while the countdown runs.
 * goRegister checks the form in a fixed order, encrypts the password and hands it to
 * getRegisterNF, which on success opens the login screen with the phone number and encrypted
 * password. The loading indicator shown at the start of a request chain is cancelled by the step
 * that ends that chain.
 */
package com.selvobex.aversion3.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicStringEntity;
import com.selvobex.entity.PublicStringEntityCallback;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.AgreementActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.version2.utils.AES256Encryption;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Set to this in initData and used as the context for the form-check warning toasts.
     */
    Context context;
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_get_code)// 获取注册验证码
    TextView tv_get_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;
    @BindView(R.id.check_box)
    CheckBox check_box;
    @BindView(R.id.to_text)
    LinearLayout to_text;//协议
    @BindView(R.id.register_btn)
    TextView register_btn;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * True from a successful code request until the countdown finishes; while it is true, taps on
     * tv_get_code do nothing.
     */
    private Boolean isCountdown = false;

    private String qrCode;// 扫码得到的家庭码
    @Override
    protected int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        public_head_title.setText("注册");

        context = this;
        // The launching intent must carry extras; the qrCode read here is sent with the
        // registration request.
        qrCode = getIntent().getExtras().getString("qrCode");
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    @OnClick({R.id.public_head_back, R.id.register_btn, R.id.to_text, R.id.tv_get_code, R.id.tv_login})
    void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.public_head_back://返回
                finish();
                break;
            case R.id.register_btn:
                goRegister();
                break;
            case R.id.to_text:
                Bundle bundles = new Bundle();
                bundles.putString("type", "register");
                openActivity(AgreementActivity.class, bundles);
                break;
            case R.id.tv_get_code:
                String phone = et_phone.getText().toString();
                // During a countdown the tap is ignored entirely, with no message shown.
                if(!isCountdown){
                    if(TextUtils.isEmpty(phone)){
                        ToastUtil.showWarning(this,"请输入手机号");
                    }else{
                        if(!ValidateUtil.isMobile(phone)){
                            ToastUtil.showWarning(this,"请输入正确的手机号");
                        }else{
                            // This check uses the untrimmed phone text, unlike goRegister, which
                            // trims the text first.
                            getSignData(phone);
                        }
                    }
                }
                break;
            case R.id.tv_login:
                openActivity(LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Validation stops at the first failing rule and shows a warning toast. The rules run in this
     * order: empty phone, invalid phone, empty code, empty password, empty confirmation, length
     * outside 8–16, failing isNumberOrLetter, mismatched passwords, unchecked agreement. For
     * example, a 7-character password that matches its confirmation is rejected by the length
     * check before the two are ever compared.
     */
    private void goRegister() {
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pwd = et_pwd.getText().toString().trim();
        String confirmPwd = et_confirm_pwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showWarning(context, "请输入手机号");
            return;
        }

        if (!ValidateUtil.isMobile(phone)) {
            ToastUtil.showWarning(context, "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showWarning(context, "请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showWarning(context, "请输入密码");
            return;
        }

        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.showWarning(context, "请确认密码");
            return;
        }

        // Length is measured after trimming, so leading or trailing spaces do not count toward the
        // 8–16 range.
        if (pwd.length() < 8 || pwd.length() > 16) {
            ToastUtil.showWarning(context, "密码需要设置8-16位");
            return;
        }
        if (!ValidateUtil.isNumberOrLetter(pwd)) {
            ToastUtil.showWarning(context, "密码至少含有数字，字母两种");
            return;
        }

        if (!confirmPwd.equals(pwd)) {
            ToastUtil.showWarning(context, "两次密码不一致");
            return;
        }
        if (!check_box.isChecked()) {
            ToastUtil.showWarning(context, "请阅读并遵守协议方可注册");
            return;
        }
        // An empty encryption result stops registration with only a log entry, and the user sees
        // no message.
        String passWord =  AES256Encryption.encrypt(pwd);
                if (!TextUtils.isEmpty(passWord)) {
                    getRegisterNF(phone, "" + code, passWord);
                } else {
                    Log.e("--main--", "注册密码加密错误");
                }
    }

    private void getRegisterNF(final String mobile, String mobileCheckCode, final String userPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", userPassword);  // 需要加密处理的
        map.put("mobileCheckCode", mobileCheckCode);
        map.put("qrCode", qrCode);
        showLoading();
        OkHttpUtils
                .get()
                .params(map)
                .url(Address.FAIMILYREGISTER)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            cancelLoading();
                            final String message = response.getMessage();
                            if (response.isSuccess()) {
                                Intent intent = new Intent();
                                intent.setClass(RegisterActivity.this, LoginActivity.class);
                                intent.putExtra("userName",mobile);
                                // The login screen receives the encrypted password, not the text
                                // the user typed.
                                intent.putExtra("passWord", userPassword);
                                startActivity(intent);
                                ToastUtils.showShort("注册成功");
                                finish();
                            } else {
                                ToastUtil.showWarning(RegisterActivity.this, message);
                            }
                        }
                    }
                });
    }

    /**
     *  获取短信验证码时需要的sign
     */
    private void getSignData(final String phoneCode) {
        Map<String, String> mapSign = new HashMap<>();
        // The mobileType value "Android" is sent both here and with the verification-code request.
        mapSign.put("mobileType", "Android");
        mapSign.put("mobile", phoneCode);

        showLoading();

        OkHttpUtils
                .get()
                .params(mapSign)
                .url(Address.GET_SGIN)
                .build()
                .execute(new PublicStringEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicStringEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                final String message = response.getMessage();
                                if (response.isSuccess()) {
                                    String strData = response.getEntity();
                                    // The entity string is the sign for this phone number. On this
                                    // path the loading indicator stays up, and
                                    // getVerificationCode's callbacks cancel it.
                                    getVerificationCode(phoneCode, strData);
                                } else {
                                    cancelLoading();
                                    ToastUtil.showWarning(RegisterActivity.this, message);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    private void getVerificationCode(String phoneCode, String phoneSign) {
        Map<String, String> map = new HashMap<>();
        // Marks this code request as one for registration.
        map.put("sendType", "register");
        map.put("mobile", phoneCode);
        map.put("mobileType", "Android");
        map.put("sign", phoneSign);
        OkHttpUtils
                .get()
                .params(map)
                .tag("获取注册验证码")
                .url(Address.GET_PHONE_CODE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            try {
                                cancelLoading();
                                final String message = response.getMessage();
                                if (response.isSuccess()) {
                                    // The server message is shown as a toast on both success and
                                    // failure.
                                    ToastUtil.showWarning(RegisterActivity.this, message);
                                    // Set before the timer starts and reset only in onFinish, so
                                    // further code requests are blocked for the whole countdown.
                                    isCountdown = true;
                                    startCountdown();
                                } else {
                                    ToastUtil.showWarning(RegisterActivity.this, message);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    private void startCountdown() {
        // Runs for 60 000 ms with a tick every 1 000 ms. Integer division turns the remaining
        // milliseconds into whole seconds, so 59 999 ms left shows as "59秒".
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_code.setText(millisUntilFinished / 1000 + "秒");
                tv_get_code.setTextColor(getResources().getColor(R.color.color_66));
            }

            @Override
            public void onFinish() {
                tv_get_code.setText("获取验证码");
                // Restores the original label and color and allows code requests again.
                tv_get_code.setTextColor(getResources().getColor(R.color.color_320));
                isCountdown = false;
            }
        };
        countDownTimer.start();
    }
}
