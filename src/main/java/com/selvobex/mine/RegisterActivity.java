/*
 * Runs phone-number registration with a form for phone, SMS code, password and confirmation, plus
 * an agreement checkbox, all routed through onBtnClick. Requesting a code is a two-step chain:
 * getSignData fetches a sign from Address.GET_SGIN and passes it to getVerificationCode. On
 * success that starts a 60-second countdown, during which isCountdown blocks new requests.
 * goRegister validates the form, encrypts both passwords with AES256Encryption and hands them to
 * getRegisterNF. A successful registration opens LoginActivity with the phone number and encrypted
 * password, then closes this screen.
 */
package com.selvobex.mine;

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

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.et_confirm_pwd)
    EditText et_confirm_pwd;
    @BindView(R.id.register_btn)
    TextView register_btn;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.check_box)
    CheckBox check_box;
    @BindView(R.id.to_text)
    LinearLayout to_text;
    Context context;
    /**
     * True from a successful code send until the countdown finishes. While it is true, taps on
     * tv_get_code do nothing.
     */
    private Boolean isCountdown = false;
    @Override
    protected int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        public_head_title.setText("注册");
        // context is assigned only here, so goRegister's warning toasts rely on initData having
        // run first.
        context = this;
    }

    @Override
    protected void onDataReload() {

    }

    @OnClick({R.id.public_head_back, R.id.register_btn, R.id.to_text, R.id.tv_get_code ,R.id.tv_login})
    void onBtnClick(View view) {
        Bundle bundle;

        switch (view.getId()) {
            case R.id.public_head_back:
                finish();
                break;
            case R.id.register_btn:
                goRegister();
                break;
            case R.id.to_text:
                bundle = new Bundle();
                bundle.putString("type","register");
                openActivity(AgreementActivity.class, bundle);
                break;
            // Unlike goRegister, this reads the phone number without trimming, so it is checked
            // exactly as typed.
            case R.id.tv_get_code:
                String mobile = et_phone.getText().toString();
                if (!isCountdown) {
                    if (TextUtils.isEmpty(mobile)) {
                        com.selvobex.utils.ToastUtil.showWarning(this, "请输入手机号");
                        return;
                    }
                    if (!ValidateUtil.isMobile(mobile)) {
                        com.selvobex.utils.ToastUtil.showWarning(this, "请输入正确的手机号");
                        return;
                    }
                    getSignData(mobile);
                }
                break;
            // Finishing after opening login keeps the register screen out of the back stack.
            case R.id.tv_login:
                openActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a warning toast. The order
     * is: phone present, phone valid, code, password, confirmation, password length 8 to 16,
     * character rule, passwords match, agreement ticked.
     */
    private void goRegister() {
        String mobile = et_phone.getText().toString().trim();
        String mobileCheckCode = et_code.getText().toString().trim();
        String userPassword = et_pwd.getText().toString().trim();
        String confirmPwd = et_confirm_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            com.selvobex.utils.ToastUtil.showWarning(context, "请输入手机号");
            return;
        } else if (!ValidateUtil.isMobile(mobile)) {
            com.selvobex.utils.ToastUtil.showWarning(context, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(mobileCheckCode)) {
            com.selvobex.utils.ToastUtil.showWarning(context, "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(userPassword)) {
            com.selvobex.utils.ToastUtil.showWarning(context, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(confirmPwd)) {
            com.selvobex.utils.ToastUtil.showWarning(context, "请确认密码");
            return;
        }
        // Both bounds are inclusive and apply to the trimmed password: 7 characters is rejected, 8
        // and 16 pass, 17 is rejected.
        if (userPassword.length()<8||userPassword.length()>16) {
            com.selvobex.utils.ToastUtil.showWarning(context, "密码需要设置8-16位");
            return;
        }
        if (!ValidateUtil.isNumberOrLetter(userPassword)) {
            com.selvobex.utils.ToastUtil.showWarning(context, "密码至少含有数字，字母两种");
            return;
        }
        if (!confirmPwd.equals(userPassword)) {
            com.selvobex.utils.ToastUtil.showWarning(context, "两次密码不一致");
            return;
        }
        if (!check_box.isChecked()) {
            ToastUtil.showWarning(context, "请阅读并遵守协议方可注册");
            return;
        }
        //对密码加密
        String userPasswordAE = AES256Encryption.encrypt(userPassword);
        String confirmPwdAE = AES256Encryption.encrypt(confirmPwd);
        if (TextUtils.isEmpty(userPasswordAE) || TextUtils.isEmpty(confirmPwdAE)) {
            Log.e("--main--","注册密码加密错误");
            return;
        }
        getRegisterNF(mobile, mobileCheckCode + "", userPasswordAE, confirmPwdAE);
    }

    /**
     * Sends the registration as a GET request with the four fields as query parameters. The two
     * password arguments arrive already encrypted.
     */
    private void getRegisterNF(final String mobile, String mobileCheckCode, final String userPassword, String confirmPwd
    ) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("userPassword", userPassword);
        params.put("confirmPwd", confirmPwd);
        params.put("mobileCheckCode", mobileCheckCode);
        showLoading();
        OkHttpUtils.get().params(params).url(Address.REGISTER).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    cancelLoading();
                    String message = response.getMessage();
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivity.this, LoginActivity.class);
                        intent.putExtra("userName", mobile);
                        // userPassword is the encrypted value passed in, so LoginActivity receives
                        // the ciphertext under "passWord", not the text the user typed.
                        intent.putExtra("passWord", userPassword);
                        startActivity(intent);
                        ToastUtils.showShort("注册成功");
                        finish();
                    } else {
                        com.selvobex.utils.ToastUtil.showWarning(RegisterActivity.this, message);
                    }
                }
            }
        });
    }

    /**
     * 获取验证码返回的sign
     *
     * @param mobile
     */
    private void getSignData(final String mobile) {
        // The loading indicator shown here stays up on success and is cancelled later by
        // getVerificationCode, so the two requests show as one wait.
        Map<String, String> params = new HashMap<>();
        params.put("mobileType", "Android");
        params.put("mobile", mobile);
        showLoading();
        OkHttpUtils.get().params(params).url(Address.GET_SGIN).build().execute(new PublicStringEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicStringEntity response, int id) {
                if (!TextUtils.isEmpty(response.toString())) {
                    try {
                        String message = response.getMessage();
                        // The entity string is the sign the code request needs. On a non-success
                        // reply the chain stops here and the server message is shown.
                        if (response.isSuccess()) {
                            String entity = response.getEntity();
                            getVerificationCode(mobile, entity);
                        } else {
                            cancelLoading();
                            com.selvobex.utils.ToastUtil.showWarning(RegisterActivity.this, message);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 获取注册验证码
     *
     * @param mobile
     * @param sign
     */
    private void getVerificationCode(final String mobile, String sign) {
        // There is no showLoading here; this relies on the indicator still showing from
        // getSignData.
        Map<String, String> params = new HashMap<>();
        params.put("sendType", "register");
        params.put("mobile", mobile);
        params.put("mobileType", "Android");
        params.put("sign", sign);
        OkHttpUtils.get().params(params).tag("获取注册验证码").url(Address.GET_PHONE_CODE).build().execute(new PublicEntityCallback() {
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
                        String message = response.getMessage();
                        if (response.isSuccess()) {
                            ToastUtil.showWarning(RegisterActivity.this, message);
                            // The flag is set only on a successful send. A failed send leaves it
                            // false, so the button stays usable for another try.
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
        // Ticks every second for 60 seconds. onTick shows whole seconds left by integer division,
        // so 59400 ms remaining shows as 59. It also greys the label with color_66.
        new CountDownTimer(60000, 1000) {//第一个参数是总时长（毫秒），第二个是间隔时间（毫秒）

            @Override
            public void onTick(long millisUntilFinished) {
                //这里更改剩余时间
                tv_get_code.setText(millisUntilFinished / 1000 + "秒");
                tv_get_code.setTextColor(getResources().getColor(R.color.color_66));

            }

            @Override
            public void onFinish() {
                //这是时间到了
                tv_get_code.setText("获取验证码");
                tv_get_code.setTextColor(getResources().getColor(R.color.color_320));
                // Clearing the flag after the label is restored makes code requests possible
                // again.
                isCountdown = false;
            }
        }.start();
    }
}
