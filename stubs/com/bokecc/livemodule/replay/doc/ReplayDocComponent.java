// Stand-in for the CC replay room's 文档 page (com.bokecc.livemodule, not served; the replay service can't be had): says it has nothing.
package com.bokecc.livemodule.replay.doc;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ReplayDocComponent extends TextView {
    public ReplayDocComponent(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("暂无文档");
    }
}
