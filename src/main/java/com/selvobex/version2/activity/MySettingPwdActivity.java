/*
 * Lets a signed-in user change their password. Three password fields, plus a phone field when the
 * launching intent passes type 1, feed a submit button that stays disabled until all three
 * password fields hold text. On tap, onClick checks the phone, the new password's length and
 * character rule, that both new entries match, and that the new one differs from the old. It then
 * AES-encrypts old and new and hands them to updatePass. updatePass posts them with either the
 * phone number or the stored userId, and its callback reports the result and closes the screen on
 * success.
 */
package com.selvobex.version2.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.ValidateUtil;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.selvobex.version2.utils.AES256Encryption;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能：重设密码界面
 */
public class MySettingPwdActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout back;
    @BindView(R.id.public_head_title)
    TextView title;
    @BindView(R.id.my_set_pwd1)
    EditText my_set_pwd1;//原密码
    @BindView(R.id.my_set_pwd2)
    EditText my_set_pwd2;//新密码
    @BindView(R.id.my_set_pwd3)
    EditText my_set_pwd3;//重复新密码
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;//手机
    @BindView(R.id.line_view)
    View line_view;
    @BindView(R.id.et_phone)
    EditText et_phone;//手机号
    @BindView(R.id.my_set_btn)
    TextView my_set_btn;//提交修改
    /**
     * Read once in initData and sent only when type is not 1.
     */
    private int userId;//用户id
    private int type;//1 按手机号修改密码，其他 按用户id修改密码

    @Override
    protected void initData() {
        // Falls back to -1 when no userId has been stored; the (int) cast unboxes the returned
        // Object, so the stored value has to be an Integer.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // A missing extra gives -1, which takes the user-id path like any value other than 1. The
        // same test later picks the request field in updatePass and the phone check in onClick.
        type = getIntent().getIntExtra("type", -1);
        if (1 == type) {
            ll_phone.setVisibility(View.VISIBLE);
            line_view.setVisibility(View.VISIBLE);
        } else {
            ll_phone.setVisibility(View.GONE);
            line_view.setVisibility(View.GONE);
        }
        title.setText(R.string.update_pwd);
        //防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> {
            finish();
        });
        my_set_btn.setOnClickListener(this);
        //默认不可点击
        my_set_btn.setEnabled(false);
        // Each of the three watchers re-checks all three fields rather than only its own, so the
        // button's state and background stay right whichever field changes last. Emptiness is
        // tested on the raw text, so a field holding only spaces counts as filled.
        my_set_pwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(my_set_pwd1.getText().toString())
                        && !TextUtils.isEmpty(my_set_pwd2.getText().toString())
                        && !TextUtils.isEmpty(my_set_pwd3.getText().toString())) {
                    my_set_btn.setBackgroundResource(R.drawable.bg_main_120);
                    my_set_btn.setEnabled(true);
                } else {
                    my_set_btn.setBackgroundResource(R.drawable.update_pass_btn_gray);
                    my_set_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same rule as the first watcher, attached to the new-password field.
        my_set_pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(my_set_pwd1.getText().toString())
                        && !TextUtils.isEmpty(my_set_pwd2.getText().toString())
                        && !TextUtils.isEmpty(my_set_pwd3.getText().toString())) {
                    my_set_btn.setBackgroundResource(R.drawable.bg_main_120);
                    my_set_btn.setEnabled(true);
                } else {
                    my_set_btn.setBackgroundResource(R.drawable.update_pass_btn_gray);
                    my_set_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same rule again, attached to the confirmation field.
        my_set_pwd3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(my_set_pwd1.getText().toString())
                        && !TextUtils.isEmpty(my_set_pwd2.getText().toString())
                        && !TextUtils.isEmpty(my_set_pwd3.getText().toString())) {
                    my_set_btn.setBackgroundResource(R.drawable.bg_main_120);
                    my_set_btn.setEnabled(true);
                } else {
                    my_set_btn.setBackgroundResource(R.drawable.update_pass_btn_gray);
                    my_set_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 请求修改密码
     *
     * @param newPassword 加密后的新密码
     * @param oldPassword 加密后的旧密码
     */
    public void updatePass(String newPassword, String oldPassword) {
        Map<String, String> params = new HashMap<>();
        // Exactly one identifier goes with the request: the trimmed phone number for type 1,
        // otherwise userId as text, for example "-1" if none was ever stored.
        if (1 == type) {
            params.put("mobile", et_phone.getText().toString().trim());
        } else {
            params.put("userId", "" + userId);
        }
        // Both values arrive already encrypted by onClick, so only ciphertext is placed in the
        // map.
        params.put("newpwd", newPassword);
        params.put("oldpwd", oldPassword);

        OkHttpUtils.post()
                .url(Address.USER_MY_UPDATE_PWD)
                .params(params)
                .tag("修改密码")
                .build()
                .execute(new StringEntityCallback() {
                    // On request failure a generic error is shown and the spinner started in
                    // onClick is cleared; the screen stays open for another try.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showError(MySettingPwdActivity.this, "修改密码失败");
                        cancelLoading();
                    }

                    @Override
                    public void onResponse(StringEntity stringEntity, int id) {
                        // On success the screen closes; otherwise the server's own message is
                        // shown and the user can edit and resubmit. cancelLoading runs in both
                        // branches.
                        if (stringEntity.isSuccess()) {
                            ToastUtil.showSuccess(MySettingPwdActivity.this, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showError(MySettingPwdActivity.this, stringEntity.getMessage());
                        }
                        cancelLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.my_set_btn:
                if (1 == type) {
                    // The phone number is required only in type 1 mode; it is trimmed here the
                    // same way updatePass trims it before sending.
                    if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                        ToastUtil.showNormal(this, "账号不能为空");
                        return;
                    }
                }

                // Length is measured on the untrimmed new password: 11 characters is rejected, 12
                // and 30 pass, 31 is rejected. Only the new field is checked here, because the
                // confirmation must match it exactly further down.
                if (my_set_pwd2.getText().toString().length() < 12 || my_set_pwd2.getText().toString().length() > 30) {
                    ToastUtil.showNormal(this, "密码需要设置12-30位");
                    return;
                }

                // Rejected whenever ValidateUtil.isNumberOrLetter returns false for the new
                // password; the toast tells the user which rule applies.
                if (!ValidateUtil.isNumberOrLetter(my_set_pwd2.getText().toString())) {
                    ToastUtil.showNormal(this,"密码至少含有数字，字母，特殊符号");
                    return;
                }

                // Order matters: a mismatch between the two new entries is reported before the
                // new-versus-old comparison. Both comparisons are exact, case-sensitive string
                // equality, so "Abc" and "abc" count as different.
                if (my_set_pwd2.getText().toString().equals(my_set_pwd3.getText().toString())) {
                    if (!my_set_pwd1.getText().toString().equals(my_set_pwd2.getText().toString())) {
                        String newPassword = AES256Encryption.encrypt(my_set_pwd2.getText().toString());
                        String oldPassword = AES256Encryption.encrypt(my_set_pwd1.getText().toString());

                        // TextUtils.isEmpty is true for null or empty, so if either encryption
                        // yields nothing, no request is sent and only a log entry is written.
                        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
                            updatePass(newPassword, oldPassword);
                        } else {
                            Log.e("--main--", "修改密码加密错误");
                        }
                        showLoading();
                    } else {
                        ToastUtil.showNormal(this, "新密码不能与旧密码一致");
                    }
                } else {
                    ToastUtil.showNormal(this, "两次密码输入不一致");
                }
                break;
        }

    }

    @Override
    protected int initContentView() {
        // The layout supplies every view id referenced by the @BindView fields above.
        return R.layout.act_my_setting_pwd;
    }

    @Override
    protected void onDataReload() {

    }
}
