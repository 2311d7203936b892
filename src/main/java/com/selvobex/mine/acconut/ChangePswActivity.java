/*
 * Drives a six-digit payment password through one to three entry stages on a custom keypad and
 * submits it to one of three endpoints. The launching intent's type extra picks the flow. Type 1
 * goes straight to new-password entry and later sends the code and mobile extras. Type 2 first
 * checks the current password with the server. Any other value just asks for a new password. The
 * isType field tracks the current stage, and et_psw's finish callback advances it; once the new
 * password has been typed twice identically, that callback fires the request.
 */
package com.selvobex.mine.acconut;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.mine.adapter.InputPwdViewAdapter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.view.InputSixPwdView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePswActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.gv_edit)
    GridView gv_edit;
    @BindView(R.id.et_psw)
    InputSixPwdView et_psw;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Keypad adapter for gv_edit, created in initData.
     */
    private InputPwdViewAdapter adapter;

    /**
     * Current password that passed checkPayPassword; it is only set in flow type 2 and is sent as
     * oldPassword by resetPwd.
     */
    private String oldPsw;

    /**
     * First entry of the new password, kept until the confirmation entry is compared against it.
     */
    private String newPsw;

    /**
     * Flow chosen by the intent (1, 2, or anything else); read once in initData and consulted
     * again when the confirmed password is submitted.
     */
    private int type;

    /**
     * Read from shared preferences with -1 as the default, so a missing value reaches the server
     * as "-1".
     */
    private int userId;

    /**
     * Filled only when type is 1, and then only changePwd sends it, together with mobile.
     */
    private String code;

    private String mobile;


    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    //0:输入新密码;1:输入原密码;2:确认新密码
    private int isType;

    @Override
    protected int initContentView() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        public_head_title.setText("支付密码设置");
        // The intent must carry extras, since bundle is dereferenced without a check; a missing
        // type reads as 0 and lands in the default set-password flow.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        if (1 == type) {
            isType = 0;
            code = bundle.getString("code");
            mobile = bundle.getString("mobile");
        } else if (2 == type) {
            isType = 1;
        } else {
            isType = 0;
        }
        // The prompt must match the starting stage before the first digit is typed.
        setType();
        et_psw.reSetView();
        adapter = new InputPwdViewAdapter(this);
        gv_edit.setAdapter(adapter);
    }

    @Override
    protected void addListener() {

        // Grid positions map to keys: 0–8 add digits 1–9 (position 4 adds "5"), 10 adds "0", 11
        // calls deletePwd, and 9 does nothing.
        gv_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 11) {
                    et_psw.deletePwd();
                } else if (position == 10) {
                    et_psw.addPwd("0");
                } else if (position == 9) {

                } else {
                    et_psw.addPwd(String.valueOf(position + 1));
                }
            }
        });

        et_psw.setOnFinishListener(new InputSixPwdView.OnFinishListener() {
            @Override
            public void setOnPasswordFinished(String password) {
                // The entry is reset first so each stage starts from an empty field; the finished
                // password is already held in the parameter.
                et_psw.reSetView();
                if (isType == 1) {
                    // The stage does not advance here; only checkPayPassword's success callback
                    // moves it on.
                    checkPayPassword(password);
                } else if (isType == 0) {
                    // Moves to confirmation and keeps this first entry for the comparison.
                    isType = 2;
                    setType();
                    newPsw = password;
                } else {
                    // newPsw is set here, because stage 2 is only reached after stage 0 stored it.
                    if (newPsw.equals(password)) {
                        if (1 == type) {
                            changePwd(password);
                        } else if (2 == type) {
                            resetPwd(password);
                        } else {
                            setPwd(password);
                        }
                    } else {
                        // On mismatch the stage stays at confirmation and newPsw is kept, so only
                        // the confirmation has to be typed again.
                        isType = 2;
                        setType();
                        ToastUtil.showWarning(ChangePswActivity.this, "两次密码不一致！");
                    }
                }
            }
        });
    }

    /**
     * Sets the prompt from isType; values outside 0–2 leave the text unchanged.
     */
    private void setType() {
        if (isType == 1) {
            tv_tip.setText("请输入原支付密码");
        } else if (isType == 0) {
            tv_tip.setText("请输入新的支付密码");
        } else if (isType == 2) {
            tv_tip.setText("请确认新的支付密码");
        }
    }

    /**
     * 设置支付密码
     */
    private void setPwd(final String password) {

        // Sends only userId and password as query parameters of a GET request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("password", password);

        OkHttpUtils
                .get()
                .url(Address.SETPASSWORD)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        PublicEntity2<Object> entity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<Object>>() {
                                }.getType());

                        String message = entity.message;

                        // On success the activity closes; on failure the server's message is shown
                        // and the stage stays at confirmation.
                        if (entity.success) {
                            finish();
                            ToastUtil.showSuccess(ChangePswActivity.this, "设置成功！");
                        } else {
                            ToastUtil.showWarning(ChangePswActivity.this, message);
                        }
                    }
                });
    }

    /**
     * 修改支付密码
     */
    private void changePwd(String password) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("password", password);
        // Adds the code and mobile extras, which are only read when type is 1.
        params.put("code", code);
        params.put("mobile", mobile);

        OkHttpUtils
                .get()
                .url(Address.CHANGEPASSWORD)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        PublicEntity2<Object> entity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<Object>>() {
                                }.getType());

                        String message = entity.message;

                        if (entity.success) {
                            finish();
                            ToastUtil.showSuccess(ChangePswActivity.this, "设置成功！");
                        } else {
                            ToastUtil.showWarning(ChangePswActivity.this, message);
                        }
                    }
                });
    }

    /**
     * 重置支付密码
     */
    private void resetPwd(String password) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("password", password);
        // Sends the password verified earlier by checkPayPassword alongside the new one.
        params.put("oldPassword", oldPsw);

        OkHttpUtils
                .get()
                .url(Address.RESETPASSWORD)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        PublicEntity2<Object> entity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<Object>>() {
                                }.getType());

                        String message = entity.message;

                        if (entity.success) {
                            finish();
                            ToastUtil.showSuccess(ChangePswActivity.this, "设置成功！");
                        } else {
                            // On failure the whole type 2 flow restarts from checking the current
                            // password, with both stored passwords cleared.
                            isType = 1;
                            oldPsw = "";
                            newPsw = "";
                            setType();
                            ToastUtil.showWarning(ChangePswActivity.this, message);
                        }
                    }
                });
    }

    /**
     * 检查支付密码
     */
    private void checkPayPassword(String password) {
        // The loading indicator is cancelled in both the error and the response callbacks.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("password", password);

        OkHttpUtils
                .get()
                .url(Address.CHECKPAYPASSWORD)
                .params(params)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                        cancelLoading();
                        et_psw.reSetView();
                        ToastUtil.showWarning(ChangePswActivity.this, e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        PublicEntity2<Object> entity = new Gson().fromJson(response,
                                new TypeToken<PublicEntity2<Object>>() {
                                }.getType());

                        String message = entity.message;

                        cancelLoading();
                        if (entity.success) {
                            // On success the stage moves to new-password entry and the verified
                            // password is kept for resetPwd.
                            isType = 0;
                            oldPsw = password;
                            setType();
                        } else {
                            // On rejection the stage stays at 1, so the user can retry the current
                            // password.
                            et_psw.reSetView();
                            ToastUtil.showWarning(ChangePswActivity.this, message);
                        }
                    }
                });
    }

    @Override
    protected void onDataReload() {

    }
}
