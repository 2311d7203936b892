/*
 * Reads six form lines into a ReplayLoginInfo, registers it with a login listener on the shared
 * DWLiveReplay instance and starts the login. A successful login opens CourseLiveBackActivity, and
 * an exception's message is shown as a warning. Both callbacks check isAdded first because they
 * may run after the fragment has left its activity.
 */
package com.selvobex.cclive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.selvobex.base.BaseFragment;
import com.selvobex.cclive.view.LoginLineLayout;
import com.selvobex.shiyou.CourseLiveBackActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ToastUtil;

/**
 * Replay tab of the live-room login: logs in to the replay named by the form and opens it.
 */
public class ReplayFragment extends BaseFragment {
    Button btnLoginReplay;
    /**
     * Each line maps to one ReplayLoginInfo field in onClick; the password line becomes the viewer
     * token.
     */
    LoginLineLayout lllLoginReplayUid;
    LoginLineLayout lllLoginReplayRoomid;
    LoginLineLayout lllLoginReplayLiveid;
    LoginLineLayout lllLoginReplayRecordid;
    LoginLineLayout lllLoginReplayName;
    LoginLineLayout lllLoginReplayPassword;
    LinearLayout mRoot;

    @Override
    protected int initContentView() {
        return R.layout.fragment_login_replay;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    void onClick() {
        // Values are trimmed by LoginLineLayout.getText and passed on without checks, so a blank
        // line reaches the login as an empty value.
        ReplayLoginInfo info = new ReplayLoginInfo();
        info.setUserId(lllLoginReplayUid.getText());
        info.setRoomId(lllLoginReplayRoomid.getText());
        info.setLiveId(lllLoginReplayLiveid.getText());
        info.setRecordId(lllLoginReplayRecordid.getText());
        info.setViewerName(lllLoginReplayName.getText());
        info.setViewerToken(lllLoginReplayPassword.getText());
        // The listener and info are registered before startLogin below, so each click builds a new
        // pair.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                // Skipped when detached, because getActivity would then return null and
                // startActivity would throw.
                if (isAdded()) {
                    startActivity(new Intent(getActivity(), CourseLiveBackActivity.class));
                }
            }

            @Override
            public void onException(DWLiveException e) {
                if (isAdded()) {
                    ToastUtil.showWarning(getActivity(), e.getMessage());
                }
            }
        }, info);
        DWLiveReplay.getInstance().startLogin();
    }

    @Override
    protected void onDataReload() {
    }
}
