/*
 * Reads the duration and frame size of the video at the intent's path with MediaMetadataRetriever
 * and sets both sliders' range to its whole seconds. cut() checks the chosen span, then
 * ShortVideoHelper writes the clip to a new file under external storage. A loading indicator shows
 * while cutting. On success the editor opens with the new path and this screen closes; on failure
 * the screen stays open for another try.
 */
package com.selvobex.mine;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.shortvideo.videoedit.HandleProcessListener;
import com.bokecc.shortvideo.videoedit.ShortVideoHelper;
import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ToastUtil;

import java.io.File;

/**
 * Trims a picked video (extras "videoPath", "rotation") to a span of at most 90 s chosen with two sliders, in whole
 * seconds, then hands the clip to EditVideoActivity as a recording does.
 */
public class CutVideoActivity extends BaseActivity {
    // 视频最大时长，单位秒，与录制一致
    private static final int MAX_SECONDS = 90;

    private LinearLayout public_head_back;
    private TextView public_head_title;
    private TextView tv_range;
    private SeekBar sb_start;
    private SeekBar sb_end;
    private Button btn_next;

    /**
     * width and height are filled in initData and later passed as the output frame size of the
     * cut.
     */
    private String videoPath;
    private int width;
    private int height;

    @Override
    protected int initContentView() {
        return R.layout.mine_activity_cut_video;
    }

    @Override
    protected void initData() {
        public_head_back = findViewById(R.id.public_head_back);
        public_head_title = findViewById(R.id.public_head_title);
        tv_range = findViewById(R.id.tv_range);
        sb_start = findViewById(R.id.sb_start);
        sb_end = findViewById(R.id.sb_end);
        btn_next = findViewById(R.id.btn_next);
        public_head_title.setText("裁剪视频");

        videoPath = getIntent().getStringExtra("videoPath");
        int rotation = getIntent().getIntExtra("rotation", 0);
        // Stays 0 when reading fails, so both sliders end with max 0 and cut() refuses any span.
        int seconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Duration comes in milliseconds, and integer division drops the remainder: 125400 ms
            // gives 125 s.
            seconds = (int) (number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000);
            width = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (RuntimeException e) {
            ToastUtil.showWarning(this, "文件有误，请重新选择");
        } finally {
            // Released in finally so the retriever is freed on both paths; any error from release
            // is ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // The editor turns the frame upright, so a quarter-turned video is cut in its turned size.
        if (rotation == 90 || rotation == 270) {
            int w = width;
            width = height;
            height = w;
        }
        sb_start.setMax(seconds);
        sb_end.setMax(seconds);
        // The end starts at the full length or 90 s, whichever is less, so a 125 s video opens on
        // 0s - 90s.
        sb_end.setProgress(Math.min(seconds, MAX_SECONDS));
        showRange();
    }

    private static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        // A missing key counts as 0, so an absent width or height leaves that size at 0.
        return value == null ? 0 : Long.parseLong(value);
    }

    private void showRange() {
        // Neither slider is kept below the other, so start 30 and end 20 read "共-10秒" until cut()
        // rejects the span.
        tv_range.setText(sb_start.getProgress() + "s - " + sb_end.getProgress() + "s（共" + (sb_end.getProgress() - sb_start.getProgress()) + "秒）");
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(v -> finish());
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sb_start.setOnSeekBarChangeListener(listener);
        sb_end.setOnSeekBarChangeListener(listener);
        btn_next.setOnClickListener(v -> cut());
    }

    private void cut() {
        int start = sb_start.getProgress();
        int end = sb_end.getProgress();
        // This check also catches a start at or past the end, since the difference is then 0 or
        // negative.
        if (end - start < 1) {
            ToastUtil.showWarning(this, "请选择至少1秒的片段");
            return;
        }
        if (end - start > MAX_SECONDS) {
            ToastUtil.showWarning(this, "视频不能超过" + MAX_SECONDS + "秒");
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "SampleShortVideo", "CutVideo");
        dir.mkdirs();
        // The current time in milliseconds names the file, so each cut gets a new file in the same
        // folder.
        final String outPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        showLoading();
        // Seconds become milliseconds here, and the L suffix makes the product a long.
        ShortVideoHelper.cutVideo(this, videoPath, outPath, start * 1000L, end * 1000L, width, height, 0, 0,
                new HandleProcessListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        cancelLoading();
                        startActivity(new Intent(CutVideoActivity.this, EditVideoActivity.class).putExtra("videoPath", outPath));
                        finish();
                    }

                    @Override
                    public void onFail(int error, String results) {
                        cancelLoading();
                        ToastUtil.showWarning(CutVideoActivity.this, "视频裁剪失败");
                    }
                });
    }

    @Override
    protected void onDataReload() {
    }
}
