/*
 * initData titles the screen with the lesson name and looks the lesson up by kpointId in the
 * course response passed in the intent. It then either plays that lesson's video with system
 * controls or shows the tip. The information fragment gets all intent extras as its arguments.
 */
package com.selvobex.shiyou;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.fragment.BookCourseInforFragment;

/**
 * 课程播放: 上方播放所选的一节视频，下方是课程介绍和评论(BookCourseInforFragment，取本页的参数)。
 * 付费课程未购买时服务端不给视频地址，只显示提示。
 */
public class BookCoursePlayActivity extends BaseActivity {

    private LinearLayout back;
    private VideoView videoView;
    private TextView tip;

    @Override
    protected int initContentView() {
        return R.layout.act_book_course_play;
    }

    @Override
    protected void initData() {
        TextView title = findViewById(R.id.public_head_title);
        title.setText(getIntent().getStringExtra("name"));
        back = findViewById(R.id.public_head_back);
        videoView = findViewById(R.id.course_play_video);
        tip = findViewById(R.id.course_play_tip);
        String url = videoUrl((EntityPublic) getIntent().getSerializableExtra("entity"), getIntent().getIntExtra("kpointId", 0));
        // No entity, no matching lesson or an empty address all end up here.
        if (TextUtils.isEmpty(url)) {
            videoView.setVisibility(View.GONE);
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(url);
            videoView.start();
        }
        // After recreation the fragment manager already holds the restored fragment, so the
        // fragment is added only on first creation.
        if (getSupportFragmentManager().findFragmentById(R.id.course_play_infor) == null) {
            BookCourseInforFragment fragment = new BookCourseInforFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.course_play_infor, fragment).commit();
        }
    }

    /** The video of the chosen lesson, as the course information lists it. */
    private static String videoUrl(EntityPublic entity, int kpointId) {
        if (entity == null || entity.getCourseKpoints() == null) {
            return null;
        }
        for (EntityPublic kpoint : entity.getCourseKpoints()) {
            // A missing kpointId reads as 0, which matches no lesson unless one has that id.
            if (kpoint.getId() == kpointId) {
                return kpoint.getVideourl();
            }
        }
        return null;
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stopped before the base class tears down, so the video player's resources are released.
        videoView.stopPlayback();
        super.onDestroy();
    }

    /**
     * There is nothing to reload, since the content comes entirely from the intent.
     */
    @Override
    protected void onDataReload() {
    }
}
