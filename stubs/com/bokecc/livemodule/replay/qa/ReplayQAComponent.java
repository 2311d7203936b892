// Stand-in for the CC replay room's 问答 page (com.bokecc.livemodule, not served; the replay service can't be had): says it has nothing.
package com.bokecc.livemodule.replay.qa;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ReplayQAComponent extends TextView {
    public ReplayQAComponent(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("暂无问答");
    }
}
