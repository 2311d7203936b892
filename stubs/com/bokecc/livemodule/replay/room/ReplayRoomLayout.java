// Stand-in for the CC replay room controls (com.bokecc.livemodule, not served): a bar over the player with 返回 (closeRoom)
// and 全屏/退出全屏 (fullScreen, or back to the portrait frame) buttons.
package com.bokecc.livemodule.replay.room;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.livemodule.replay.chat.ReplayChatComponent;
import com.bokecc.livemodule.replay.video.ReplayVideoView;

public class ReplayRoomLayout extends LinearLayout {
    private final Button full;
    private ReplayRoomStatusListener listener;
    private ReplayVideoView videoView;
    private ReplayChatComponent seekListener;
    private boolean isFull;

    public interface ReplayRoomStatusListener {
        void closeRoom();

        void fullScreen();

        void switchVideoDoc();

        void onClickDocScaleType(int scaleType);
    }

    public ReplayRoomLayout(Context context) {
        this(context, null);
    }

    public ReplayRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.closeRoom();
            }
        });
        TextView title = new TextView(context);
        title.setText("直播回放");
        title.setTextColor(Color.WHITE);
        full = new Button(context);
        full.setText("全屏");
        full.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (isFull) {
                listener.closeRoom();
            } else {
                isFull = true;
                full.setText("退出全屏");
                listener.fullScreen();
            }
        });
        addView(back);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(full);
    }

    public void setVideoView(ReplayVideoView videoView) {
        this.videoView = videoView;
    }

    public void setReplayRoomStatusListener(ReplayRoomStatusListener listener) {
        this.listener = listener;
    }

    public void setSeekListener(ReplayChatComponent seekListener) {
        this.seekListener = seekListener;
    }

    public void quitFullScreen() {
        isFull = false;
        full.setText("全屏");
    }

    public void release() {
        listener = null;
        videoView = null;
        seekListener = null;
    }
}
