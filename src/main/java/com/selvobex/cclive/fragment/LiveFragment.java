/*
 * Logs a viewer in to a live room through the shared DWLive instance and, on success, opens
 * PcLivePlayActivity; a failed login shows the exception's message as a warning toast. The button
 * listener set in initListener is the only way into login. Both login callbacks check isAdded, so
 * nothing is started or shown once the fragment has left its activity.
 */
package com.selvobex.cclive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.selvobex.base.BaseFragment;
import com.selvobex.cclive.PcLivePlayActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ToastUtil;

/**
 * Live tab of the live-room login: its button logs in to the room named by the arguments "roomId"
 * and "userId" (the test room by default) and opens it.
 */
public class LiveFragment extends BaseFragment {
    /**
     * Must be non-null by the time initListener runs, because a click listener is set on it there.
     */
    Button btnLoginLive;
    LinearLayout mRoot;

    @Override
    protected int initContentView() {
        return R.layout.fragment_login_live;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        btnLoginLive.setOnClickListener(v -> login());
    }

    private void login() {
        // Missing arguments fall back to an empty Bundle so the getString defaults below apply;
        // with no arguments, for example, the room and user ids come from the test_roomid and
        // test_userid strings.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LoginInfo info = new LoginInfo();
        info.setRoomId(args.getString("roomId", getString(R.string.test_roomid)));
        info.setUserId(args.getString("userId", getString(R.string.test_userid)));
        info.setViewerName(getString(R.string.test_username));
        info.setViewerToken("");
        // Each click registers a fresh listener and login info on the shared DWLive instance, then
        // starts the login below.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // The callback can arrive after the fragment is detached; isAdded guards
                // getActivity and startActivity, which need an attached host.
                if (isAdded()) {
                    startActivity(new Intent(getActivity(), PcLivePlayActivity.class));
                }
            }

            @Override
            public void onException(DWLiveException e) {
                if (isAdded()) {
                    ToastUtil.showWarning(getActivity(), e.getMessage());
                }
            }
        }, info);
        DWLive.getInstance().startLogin();
    }

    @Override
    protected void onDataReload() {
    }
}
