/*
 * Logs a user in with a mobile number and an encrypted password. On success it stores the user in
 * shared preferences, posts a sticky "login" event, returns RESULT_OK and closes. Typed input is
 * checked and encrypted before getLogin, while intent extras skip the form. A failed reply keeps
 * the screen open and shows the server's message.
 */
package com.selvobex.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.version2.utils.AES256Encryption;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录: 手机号和密码登录，保存用户信息后通知各页面("login")并关闭。
 * 注册页传来 "userName"(手机号) 和 "passWord"(已加密的密码) 时直接登录。
 */
public class LoginActivity extends BaseActivity {

    private LinearLayout back;
    private EditText phone, password;
    private TextView login, register, forget;

    /** 登录返回的用户 */
    public static class LoginUser {
        /**
         * Of this reply entity, the code reads only id, userType and nickname.
         */
        public int id;
        public int userType;
        public String nickname;
        public String mobile;
    }

    @Override
    protected int initContentView() {
        return R.layout.act_login;
    }

    @Override
    protected void initData() {
        TextView title = findViewById(R.id.public_head_title);
        title.setText("登录");
        back = findViewById(R.id.public_head_back);
        phone = findViewById(R.id.login_phone);
        password = findViewById(R.id.login_pwd);
        login = findViewById(R.id.login_btn);
        register = findViewById(R.id.login_register);
        forget = findViewById(R.id.login_forget);
        String userName = getIntent().getStringExtra("userName");
        String passWord = getIntent().getStringExtra("passWord");
        // With only userName, the number is prefilled and the user still types the password. With
        // both extras, login starts at once and passWord is sent as given, not encrypted again.
        if (!TextUtils.isEmpty(userName)) {
            phone.setText(userName);
            if (!TextUtils.isEmpty(passWord)) {
                getLogin(userName, passWord);
            }
        }
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
        login.setOnClickListener(view -> {
            String mobile = phone.getText().toString().trim();
            // The password is not trimmed, so leading or trailing spaces are part of it.
            String pwd = password.getText().toString();
            // Checked in order: empty number, bad number, empty password; only the first failure
            // is shown.
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showWarning(this, "请输入手机号");
            } else if (!ValidateUtil.isMobile(mobile)) {
                ToastUtil.showWarning(this, "请输入正确的手机号");
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showWarning(this, "请输入密码");
            } else {
                String enCode = AES256Encryption.encrypt(pwd);
                // An empty result from encrypt stops here with no message.
                if (!TextUtils.isEmpty(enCode)) {
                    getLogin(mobile, enCode);
                }
            }
        });
        register.setOnClickListener(view -> {
            // Opened by a class-name string, and this screen then closes, so going back from
            // registration does not return here.
            startActivity(new Intent().setClassName(this, "com.selvobex.mine.RegisterActivity"));
            finish();
        });
        forget.setOnClickListener(view -> openActivity(ForgetPwdActivity.class));
    }

    /**
     * 登录
     */
    private void getLogin(String mobile, String userPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("userPassword", userPassword);
        params.put("mobileType", "Android");
        // The loading dialog closes in both callbacks; on error it closes after the base class's
        // handling.
        showLoading();
        OkHttpUtils.get().params(params).url(Address.LOGIN).tag("登录").build()
                .execute(new PublicCallBack<PublicEntity2<LoginUser>>(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(PublicEntity2<LoginUser> response, int id) {
                        cancelLoading();
                        if (response.isSuccess() && response.getEntity() != null) {
                            LoginUser user = response.getEntity();
                            // Stored under keys that other screens read; they treat a userId of -1
                            // as logged out.
                            SharedPreferencesUtils.setParam(LoginActivity.this, "userId", user.id);
                            SharedPreferencesUtils.setParam(LoginActivity.this, "userType", user.userType);
                            // A null nickname is stored as "" so readers always get a String.
                            SharedPreferencesUtils.setParam(LoginActivity.this, "nickname", user.nickname == null ? "" : user.nickname);
                            // The number sent with the request is stored, not the mobile field of
                            // the reply.
                            SharedPreferencesUtils.setParam(LoginActivity.this, "mobile", mobile);
                            ToastUtil.showSuccess(LoginActivity.this, "登录成功");
                            // Sticky, so a subscriber that registers after this screen finishes
                            // still receives "login".
                            EventBus.getDefault().postSticky("login");
                            // Callers that want a result get RESULT_OK with isLogok true; a failed
                            // login sets no result.
                            setResult(RESULT_OK, new Intent().putExtra("isLogok", true));
                            finish();
                        } else {
                            ToastUtil.showWarning(LoginActivity.this, response.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onDataReload() {
    }
}
