// Stand-in for the CC replay player view (com.bokecc.livemodule, not served; the replay service can't be had): a dark
// panel that shows the player's state.
package com.bokecc.livemodule.replay.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ReplayVideoView extends TextView {
    public ReplayVideoView(Context context) {
        this(context, null);
    }

    public ReplayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("回放视频未加载");
    }

    public void start() {
        setText("回放服务不可用，无法播放");
    }

    public void pause() {
        setText("已暂停");
    }

    public void setSpeed(float speed) {
        setText("播放速度 " + speed + "x");
    }

    public void destroy() {
        setText("");
    }
}
