/*
 * Collects a patient's real name, ID card number and phone, submits them, and decides where to go
 * next. Two launchers share the screen: forRealService passes a URL and forRealUser passes RxData.
 * Both may also pass the checked user, whose name is shown and whose token is attached. canSubmit
 * validates the fields before doSubmitClick builds a RealName and posts it, with success going to
 * doRealResult and failure to showError. With a URL set, success opens that URL in the browser and
 * closes the screen; otherwise the ID number decides between starting a prescription and showing a
 * blocking dialog.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.model.HHEmptyModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.volley.Response;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HHTips;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

public class RealUserAct extends HHActivity {
    private EditText mNameEdit;
    private EditText mIdCardEdit;
    private EditText mPhoneEdit;
    private TextView mErrorTips;
    private RxBuy.CheckUser mUser;
    private final HHTips mTips = new HHTips();
    private RxData mRxData;
    private String mUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_real_name_layout;
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(findViewById(R.id.toolbar));
        // initData must run before the view setup below, since the nickname and the top tips
        // visibility depend on mUser and mUrl.
        initData();
        TextView nickName = findViewById(R.id.nick_name);
        if (mUser != null) nickName.setText(mUser.name);
        mNameEdit = findViewById(R.id.name);
        mIdCardEdit = findViewById(R.id.id_card);
        mPhoneEdit = findViewById(R.id.phone);
        mErrorTips = findViewById(R.id.error_tips);
        // Only the URL flow hides the top tips banner; the RxData flow keeps it.
        if(!TextUtils.isEmpty(mUrl)){
            View tips = findViewById(R.id.hh_top_tips);
            tips.setVisibility(View.GONE);
        }
        View mBtn = findViewById(R.id.submit_btn);
        mBtn.setOnClickListener(v -> doSubmitClick());
    }

    private void initData() {
        Serializable ser = getIntent().getSerializableExtra("user");
        // Extras that were never put come back null, fail the instanceof check and leave the field
        // null, so each field here can be null on its own.
        if (ser instanceof RxBuy.CheckUser) mUser = (RxBuy.CheckUser) ser;

        Serializable rxData = getIntent().getSerializableExtra("data");
        if(rxData instanceof RxData) mRxData = (RxData) rxData;

        mUrl = getIntent().getStringExtra("url");
    }

    private void doSubmitClick() {
        if (!canSubmit()) return;
        RealName realName = new RealName();
        realName.phoneNum = mPhoneEdit.getText().toString();
        realName.name = mNameEdit.getText().toString();
        realName.idCard = mIdCardEdit.getText().toString();
        // The token and informationId are set only when the matching extra was supplied; otherwise
        // RealName keeps its defaults.
        if (mUser != null) realName.memberUserToken = mUser.userToken;
        if(mRxData != null) {
            Logger.e("submit data and messageId=" + mRxData.mMessageId);
            realName.informationId = mRxData.mMessageId;
        }
        mTips.showProgress(this);
        HHNetFetch.request(this, new RealName.RealNameSubmitConfig(realName), new Response.Listener<HHEmptyModel>() {
            @Override
            public void onResponse(HHEmptyModel model) {
                doRealResult();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = HHNetErrorHelper.getMessage(RealUserAct.this, error);
                showError(message);
            }
        });
    }

    /**
     * Hides the progress started in doSubmitClick even when the message is empty, and in that case
     * leaves the inline error text as it was.
     */
    private void showError(String message) {
        mTips.hideProgress(this);
        if (TextUtils.isEmpty(message)) return;
        mErrorTips.setVisibility(View.VISIBLE);
        mErrorTips.setText(message);
    }

    private void doRealResult() {
        mTips.hideProgress(this);
        // The URL flow ends here, so it never reaches the age check or the prescription screen.
        if(!TextUtils.isEmpty(mUrl)){
            SDKRoute.browser(this, "", mUrl, false);
            finish();
            return;
        }
        // 跳转处方
        if(IdCardUtils.isRxAge(mIdCardEdit.getText().toString())){
            RxAct.createRx(this, mRxData);
        }else{
            try {
                // The dialog says patients under seven cannot get an online prescription. It can't
                // be cancelled, so its button is the only way out, and that button returns to the
                // message screen. Any exception while showing the dialog is only logged.
                new AlertDialog.Builder(this)
                        .setMessage("据规定，未满7周岁患者不可开具线上处方，请前往医院购药。")
                        .setPositiveButton("知道了", (dialog, which) -> {
                            dialog.dismiss();
                            SDKRoute.backMessage(this);
                        })
                        .setCancelable(false)
                        .show();
            }catch (Exception e){
                Logger.e(e.getMessage());
            }
        }
    }

    /**
     * Checks run in the order name, ID, ID length, phone, and stop at the first failure. Empty
     * fields show a transient tip, while a short ID shows the inline error text instead. For
     * example, a 14-character number fails here and a 15-character one moves on to the phone
     * check. The inline error is hidden again only when every check passes.
     */
    private boolean canSubmit() {
        if (TextUtils.isEmpty(mNameEdit.getText())) {
            String message = "姓名不能为空";
            mTips.errorTips(this, message);
            return false;
        }
        if (TextUtils.isEmpty(mIdCardEdit.getText())) {
            String message = "身份证不能为空";
            mTips.errorTips(this, message);
            return false;
        }

        if(mIdCardEdit.getText().length() < 15){
            String message = "患者的身份证号输入有误，请重新输入";
            mErrorTips.setVisibility(View.VISIBLE);
            mErrorTips.setText(message);
            return false;
        }
        if (TextUtils.isEmpty(mPhoneEdit.getText())) {
            String message = "联系人电话不能为空";
            mTips.errorTips(this, message);
            return false;
        }
        mErrorTips.setVisibility(View.GONE);
        return true;
    }

    /**
     * Only non-null arguments are put, so a null url leaves the screen in the non-URL flow.
     */
    public static void forRealService(Context context, RxBuy.CheckUser user, String url) {
        Intent intent = new Intent(context, RealUserAct.class);
        if (user != null) intent.putExtra("user", user);
        if (url != null) intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void forRealUser(Context context, RxBuy.CheckUser user, RxData data) {
        Intent intent = new Intent(context, RealUserAct.class);
        if (user != null) intent.putExtra("user", user);
        if(data != null) intent.putExtra("data", data);
        context.startActivity(intent);
    }
}
