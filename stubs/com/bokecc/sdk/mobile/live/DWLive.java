// Stand-in for the CC live SDK's room login (com.bokecc.sdk.mobile.live, not served; the live service can't be had): a
// login with a room id and a user id succeeds with empty room details, one without them fails; the answer comes on the
// main thread after startLogin returns.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private DWLiveLoginListener listener;
    private LoginInfo loginInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        DWLiveLoginListener l = listener;
        LoginInfo info = loginInfo;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                l.onException(new DWLiveException("缺少直播间号或用户ID"));
            } else {
                l.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
            }
        });
    }
}
