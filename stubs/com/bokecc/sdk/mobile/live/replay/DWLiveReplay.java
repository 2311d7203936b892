// Stand-in for the CC replay SDK's login (com.bokecc.sdk.mobile.live.replay, not served; the replay service can't be
// had): a login with a room id, a user id and a record id succeeds with empty template details, one without them fails;
// the answer comes on the main thread after startLogin returns.
package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();
    private DWLiveReplayLoginListener listener;
    private ReplayLoginInfo loginInfo;

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        DWLiveReplayLoginListener l = listener;
        ReplayLoginInfo info = loginInfo;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())
                    || TextUtils.isEmpty(info.getRecordId())) {
                l.onException(new DWLiveException("缺少回放房间号、用户ID或回放ID"));
            } else {
                l.onLogin(new TemplateInfo());
            }
        });
    }
}
