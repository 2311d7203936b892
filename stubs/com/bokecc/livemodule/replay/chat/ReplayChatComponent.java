// Stand-in for the CC replay room's 聊天 page (com.bokecc.livemodule, not served; the replay service can't be had): says it has nothing.
package com.bokecc.livemodule.replay.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ReplayChatComponent extends TextView {
    public ReplayChatComponent(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("暂无聊天记录");
    }
}
