// Stand-in for the CC replay room's 简介 page (com.bokecc.livemodule, not served; the replay service can't be had): says it has nothing.
package com.bokecc.livemodule.replay.intro;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ReplayIntroComponent extends TextView {
    public ReplayIntroComponent(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("暂无简介");
    }
}
