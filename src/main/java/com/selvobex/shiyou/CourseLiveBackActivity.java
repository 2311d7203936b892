/*
 * Plays a recorded class replay, with a tabbed panel of document, chat, Q&A and intro pages under
 * the video. initData connects the replay room layout to the video view and registers this
 * activity for the layout's status callbacks. setTabData then builds two parallel lists, one of
 * tab titles and one of component views, for the pager. The lifecycle methods start the video
 * shortly after resume, pause it on pause and release it on destroy. The isFull flag tracks
 * landscape full screen: fullScreen sets it, the back key and closeRoom clear it, and
 * setSurfaceViewLayout sizes the video area from it.
 */
package com.selvobex.shiyou;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bokecc.livemodule.replay.chat.ReplayChatComponent;
import com.bokecc.livemodule.replay.doc.ReplayDocComponent;
import com.bokecc.livemodule.replay.intro.ReplayIntroComponent;
import com.bokecc.livemodule.replay.qa.ReplayQAComponent;
import com.bokecc.livemodule.replay.room.ReplayRoomLayout;
import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.google.android.material.tabs.TabLayout;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ChannelData;
import com.selvobex.shiyou.adapter.LivePagerAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseLiveBackActivity extends BaseActivity implements ReplayRoomLayout.ReplayRoomStatusListener {
    @BindView(R.id.rl_video_container)
    RelativeLayout rl_video_container;
    @BindView(R.id.replay_video_view)
    ReplayVideoView replay_video_view;
    @BindView(R.id.replay_room_layout)
    ReplayRoomLayout replay_room_layout;
    @BindView(R.id.ll_tab)
    TabLayout ll_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    private LivePagerAdapter livePagerAdapter;
    private List<View> mComponents = new ArrayList<View>();
    private List<ChannelData> mChannels = new ArrayList<ChannelData>();
    private View mRoot;
    private boolean isFull = false;
    /**
     * Kept so that audio focus can be requested when the screen starts.
     */
    private AudioManager audioManager;

    @Override
    protected int initContentView() {
        //获取长时间保持屏幕常亮不锁屏的方法
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_course_live_back;
    }

    @Override
    protected void initData() {
        //获取声音管理对象
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //请求获取焦点
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // The content root is used only to post the delayed playback start in onResume.
        mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        //设置录播视频
        replay_room_layout.setVideoView(replay_video_view);
        replay_room_layout.setReplayRoomStatusListener(this);
        setTabData();
    }

    private void setTabData() {
        // Held in a local because it serves both as a tab page and as the room layout's seek
        // listener.
        ReplayChatComponent chatComponent = new ReplayChatComponent(this);
        // Both lists are cleared first so that a repeated call does not append a second set of
        // tabs.
        mChannels.clear();
        mComponents.clear();
        // Titles and components are added in the same order, so the pager pairs index 0 "文档" with
        // the doc component, index 1 "聊天" with chat, and so on.
        mChannels.add(new ChannelData("文档", "1"));
        mChannels.add(new ChannelData("聊天", "3"));
        mChannels.add(new ChannelData("问答", "2"));
        mChannels.add(new ChannelData("简介", "4"));
        mComponents.add(new ReplayDocComponent(this));
        mComponents.add(chatComponent);
        mComponents.add(new ReplayQAComponent(this));
        mComponents.add(new ReplayIntroComponent(this));
        replay_room_layout.setSeekListener(chatComponent);
        livePagerAdapter = new LivePagerAdapter(mComponents, mChannels);
        vp_content.setAdapter(livePagerAdapter);
        // A limit equal to the tab count (4) keeps all four pages attached once they are created.
        vp_content.setOffscreenPageLimit(mChannels.size());
        ll_tab.setupWithViewPager(vp_content);
        ll_tab.setTabsFromPagerAdapter(livePagerAdapter);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onDataReload() {

    }

    private void setSurfaceViewLayout() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // In portrait, the video area is 240dp tall and the info panel is shown. In full screen,
        // the area keeps MATCH_PARENT height and the panel is hidden, so the video fills the
        // screen.
        if (!isFull) {
            layoutParams.height = DensityUtil.dp2px(240);
            ll_info.setVisibility(View.VISIBLE);
        } else {
            ll_info.setVisibility(View.GONE);
        }
        rl_video_container.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts 200 ms after resume, posted on the content root. The null check skips
        // the start if the field has been cleared by then.
        mRoot.postDelayed(() -> {
            if (replay_video_view != null) {
                replay_video_view.start();
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (replay_video_view != null) {
            replay_video_view.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (replay_video_view != null) {
            replay_video_view.destroy();
        }
        if (replay_room_layout != null) {
            replay_room_layout.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这里重写了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            // In portrait, back closes the screen. In full screen, back only leaves full screen:
            // it restores portrait and the 240dp layout, and returns false instead of passing the
            // key on.
            if (!isFull) {
                finish();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                replay_room_layout.quitFullScreen();
                isFull = false;
                setSurfaceViewLayout();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClickDocScaleType(int scaleType) {

    }

    @Override
    public void switchVideoDoc() {

    }

    @Override
    public void closeRoom() {
        // Posted with runOnUiThread so the orientation and layout changes run on the main thread,
        // whichever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //退出房间
                if (!isFull) {
                    finish();
                } else {
                    // Repeats the back key's full-screen exit, so closing the room while in
                    // landscape leaves the activity open in portrait.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    replay_room_layout.quitFullScreen();
                    isFull = false;
                    setSurfaceViewLayout();
                }
            }
        });
    }

    @Override
    public void fullScreen() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //全屏显示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isFull = true;
                setSurfaceViewLayout();
            }
        });
    }
}
