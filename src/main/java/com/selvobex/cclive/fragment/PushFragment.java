/*
 * Holds a four-line broadcast form (user id, room id, name, password) whose lines are filled from
 * the m-fields in initData. onClick checks that every line has non-blank text and answers with one
 * of two warning toasts. It never starts a login or a broadcast.
 */
package com.selvobex.cclive.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvobex.base.BaseFragment;
import com.selvobex.cclive.view.LoginLineLayout;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ToastUtil;

/**
 * Broadcast tab of the live-room login, filled with the test room. Broadcasting needs the live
 * SDK's push module and the camera, which the build does not have: a complete form is answered
 * with that.
 */
public class PushFragment extends BaseFragment {
    LinearLayout mRoot;
    Button btnLoginPush;
    LoginLineLayout pushUidLayout;
    LoginLineLayout pushRoomidLayout;
    LoginLineLayout pushNameLayout;
    LoginLineLayout pushPasswordLayout;
    /**
     * Copied into the form lines by initData; a null value leaves its line empty, since a TextView
     * shows null as empty text.
     */
    String mUserId;
    String mUserName;
    String mRoomId;
    String mPasswd;

    @Override
    protected int initContentView() {
        return R.layout.fragment_login_push;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        pushUidLayout.setText(mUserId);
        pushRoomidLayout.setText(mRoomId);
        pushNameLayout.setText(mUserName);
        pushPasswordLayout.setText(mPasswd);
    }

    @Override
    protected void initListener() {
    }

    void onClick() {
        // getText trims, so a line holding only spaces counts as empty here, and any one empty
        // line stops the check with the incomplete-form warning.
        if (TextUtils.isEmpty(pushUidLayout.getText()) || TextUtils.isEmpty(pushRoomidLayout.getText())
                || TextUtils.isEmpty(pushNameLayout.getText()) || TextUtils.isEmpty(pushPasswordLayout.getText())) {
            ToastUtil.showWarning(getActivity(), "请填写完整的直播间信息");
            return;
        }
        // A complete form always ends here with a second warning instead of a login.
        ToastUtil.showWarning(getActivity(), "当前版本不支持推流");
    }

    @Override
    protected void onDataReload() {
    }
}
