/*
 * Lets a user set a new password after a forgotten-password check. It reads the phone number and
 * check code passed in by the previous screen, validates two typed passwords, encrypts the first
 * and posts all three to the server. addListener relies on the views that initData looks up, so
 * initData has to run first. On success a short toast appears and the screen closes; otherwise the
 * server's message is shown as a warning.
 */
package com.selvobex.login;

import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.version2.model.ForgetEntity;
import com.selvobex.version2.model.ForgetEntityCallback;
import com.selvobex.version2.utils.AES256Encryption;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @discribe 忘记密码
 */
public class SettingPwdActivity extends BaseActivity {

    /**
     * Filled from intent extras in initData and sent unchanged as the mobile and mobileCheckCode
     * parameters; they are null if the extras were not supplied.
     */
    private String phone, code;
    private TextView complete;
    private LinearLayout back;
    private EditText psd_et, psd_et2;

    @Override
    protected int initContentView() {
        return R.layout.act_setting_pwd;
    }

    @Override
    protected void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        complete = (TextView) findViewById(R.id.set_pwd_complete);
        TextView title = (TextView) findViewById(R.id.public_head_title);
        title.setText(R.string.set_pwd_title);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        psd_et = (EditText) findViewById(R.id.psd_et);
        psd_et2 = (EditText) findViewById(R.id.psd_et2);
        // FLAG_SECURE blocks screenshots and hides the window content in recent-app previews while
        // passwords are typed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 事件监听
     */
    @Override
    protected void addListener() {
        complete.setOnClickListener(view -> {

            final String pwd1 = psd_et.getText().toString();//密码
            final String pwd2 = psd_et2.getText().toString();//确认密码
            if (TextUtils.isEmpty(pwd1)) {
                ToastUtil.showWarning(SettingPwdActivity.this, "请输入密码");
                return;
            }
            if (TextUtils.isEmpty(pwd2)) {
                ToastUtil.showWarning(SettingPwdActivity.this, "请确认密码");
                return;
            }
            // The bounds are inclusive: an 11-character password is rejected, while 12 and 30
            // characters pass. The checks run in order and the first failure shows a warning and
            // stops.
            if (pwd1.length() < 12 || pwd1.length() > 30) {
                ToastUtil.showWarning(SettingPwdActivity.this, "密码需要设置12-30位");
                return;
            }
            //判断密码是否符合规则
            if (!ValidateUtil.isNumberOrLetter(pwd1)) {
                ToastUtil.showWarning(SettingPwdActivity.this, "密码至少含有数字，字母,特殊符号");
                return;
            }
            // The match is checked last, so a mismatched confirmation of a too-short password
            // reports the length problem first.
            if (!pwd2.equals(pwd1)) {
                ToastUtil.showWarning(SettingPwdActivity.this, "两次密码不对应");
                return;
            }


            // Only pwd1 is encrypted and sent. An empty result is logged, no request is made and
            // the user sees no message.
            String enCode = AES256Encryption.encrypt(pwd1);
            if (!TextUtils.isEmpty(enCode)) {
                getRegisterNF(phone, code, enCode);
            } else {
                Log.e("--main--", "忘记密码加密错误");
            }

        });

        back.setOnClickListener(view -> finish());
    }

    /**
     * 忘记密码
     */
    private void getRegisterNF(String phone, String code, String pwd) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        param.put("newpwd", pwd);
        param.put("mobileCheckCode", code);
        // Each path through the callbacks below cancels this indicator, except the early return in
        // onResponse.
        showLoading();
        // The new password and check code travel in the body of a POST request, not in the URL.
        OkHttpUtils.post()
                .params(param)
                .url(Address.FORGETPASSWORD)
                .build()
                .execute(new ForgetEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The base callback's error handling runs first, then the loading
                        // indicator is dismissed.
                        super.onError(call, e, id);
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(ForgetEntity response, int id) {
                        // An empty toString result ends the callback before cancelLoading runs.
                        if (TextUtils.isEmpty(response.toString())) {
                            return;
                        }
                        cancelLoading();
                        String message = response.getMessage();
                        // finish closes the screen only on success; on failure the user stays here
                        // to retry.
                        if (response.isSuccess()) {
                            ToastUtils.showShort("修改密码成功");
                            finish();
                        } else {
                            ToastUtil.showWarning(SettingPwdActivity.this, message);
                        }
                    }
                });
    }

    /**
     * This screen has nothing to reload.
     */
    @Override
    protected void onDataReload() {

    }
}
