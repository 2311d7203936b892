/*
 * Runs the first step of password recovery. The user enters a phone number and requests an SMS
 * code, then types the code and is sent on to SettingPwdActivity with the number and code.
 * Requesting a code takes two chained requests: getSignData fetches a sign, then
 * getVerificationCode sends it with the number. The loading indicator spans both requests. A
 * successful send starts a 60-second countdown, and while it runs isCountdown blocks new requests.
 * The mobile field holds the number the code was requested for, and Next checks the phone field
 * against it.
 */
package com.selvobex.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.entity.PublicStringEntity;
import com.selvobex.entity.PublicStringEntityCallback;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 类名:忘记密码
 */

public class ForgetPwdActivity extends BaseActivity {
	private LinearLayout back;
	private EditText phone, yanzhengNum;
	private TextView next, yanzhengBtn;
	/**
	 * Number taken from the phone field on each tap of the code button; it stays empty until the
	 * first tap.
	 */
	private String mobile;
	/**
	 * True from a successful code send until the countdown finishes.
	 */
	private Boolean isCountdown = false;

	@Override
	protected void initData() {
		next = findViewById(R.id.forget_next);
		TextView actName = findViewById(R.id.public_head_title);
		actName.setText(R.string.forget_pwd_title);
		back = findViewById(R.id.public_head_back);
		phone = findViewById(R.id.phone);
		yanzhengBtn = findViewById(R.id.yanzheng_btn);
		yanzhengNum = findViewById(R.id.yanzheng_num);
		// Marks the window secure, so screenshots and the recent-apps preview show no content.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	protected void addListener() {
		next.setOnClickListener(view -> {
			String yzNum = yanzhengNum.getText().toString();
			String phoneNum = phone.getText().toString();
			if (TextUtils.isEmpty(phoneNum)) {
				ToastUtil.showWarning(ForgetPwdActivity.this, "请输入手机号");
			} else if (TextUtils.isEmpty(mobile)) {
				ToastUtil.showWarning(ForgetPwdActivity.this, "请获取验证码");
			} else if (TextUtils.isEmpty(yzNum)) {
				ToastUtil.showWarning(ForgetPwdActivity.this, "请输入验证码");
			} else if (!phoneNum.equals(mobile)) {
				ToastUtil.showWarning(ForgetPwdActivity.this, "手机号出现变动，请确认");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("phone", mobile);
				bundle.putString("code", yzNum);
				openActivity(SettingPwdActivity.class, bundle);
				// Closing this screen means going back from the next screen skips it.
				finish();
			}
		});
		back.setOnClickListener(view -> finish());
		yanzhengBtn.setOnClickListener(view -> {
			// Assigned before the countdown check, so a tap during the countdown still replaces
			// mobile without sending a new code.
			mobile = phone.getText().toString();
			if (!isCountdown) {
				if (TextUtils.isEmpty(mobile)) {
					ToastUtil.showWarning(ForgetPwdActivity.this, "请输入手机号");
				} else if (!ValidateUtil.isMobile(mobile)) {
					ToastUtil.showWarning(ForgetPwdActivity.this, "请输入正确的手机号");
				} else {
					getSignData(mobile);
				}
			}

		});
	}

	private void getSignData(String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileType", "Android");
        params.put("mobile", mobile);
        showLoading();
        // The sign returned here is required by the code request that follows.
        OkHttpUtils.get().params(params).url(Address.GET_SGIN).build().execute(new PublicStringEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicStringEntity result, int id) {
                if (!TextUtils.isEmpty(result.toString())) {
                    try {
                        String message = result.getMessage();
                        boolean success = result.isSuccess();
                        if (success) {
                            String sign = result.getEntity();
							// Loading stays visible; the code request's callbacks dismiss it.
							getVerificationCode(mobile,sign);
                        } else {
                        	cancelLoading();
                        	ToastUtil.showWarning(ForgetPwdActivity.this,message);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void getVerificationCode(String mobile, String sign) {
        Map<String, String> params = new HashMap<>();
        // Send type for the password-recovery code.
        params.put("sendType", "retrieve");
        params.put("mobile", mobile);
        params.put("mobileType","Android");
        params.put("sign", sign);
        OkHttpUtils.get().params(params).tag("获取修改密码验证码").url(Address.GET_PHONE_CODE)
                .build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                cancelLoading();
            }

            @Override
            public void onResponse(PublicEntity result, int id) {
                if (!TextUtils.isEmpty(result.toString())) {
                    try {
                        cancelLoading();
                        String message = result.getMessage();
                        boolean success = result.isSuccess();
                        if (success) {
							ToastUtil.showWarning(ForgetPwdActivity.this, message);
							// Set before the timer starts; onFinish clears it, which re-enables
							// the button.
							isCountdown = true;
							startCountdown();
						} else {
							ToastUtil.showWarning(ForgetPwdActivity.this, message);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

	/**
	 * 开始倒计时thread
	 */
	private void startCountdown() {
		// Runs 60000 ms with 1000 ms ticks. Integer division truncates the remaining time, so
		// 45500 ms left shows as 45 seconds.
		CountDownTimer timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				yanzhengBtn.setText("重新获取" + millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				// Restores the original label once the full minute has elapsed.
				yanzhengBtn.setText("获取验证码");
				isCountdown = false;
			}
		};
		timer.start();
	}

	@Override
	protected int initContentView() {
		return R.layout.act_forget_pwd;
	}

	/**
	 * Has no reload work; the screen's state comes only from user input.
	 */
	@Override
	protected void onDataReload() {

	}
}
