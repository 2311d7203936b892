/*
 * Runs a camera screen that records a short video in segments and then opens an editing screen
 * with the result, or lets the user pick an existing video to trim instead. initData places a
 * CameraTextureView in the aspect frame, sends its surface callbacks to CameraPreviewPresenter,
 * and builds the filter and beauty dialogs. addListener must run after initData because it
 * registers on those dialogs. Each record tap makes the presenter either start a new segment file
 * or stop the current one. The PreviewRecorder singleton keeps the segment list, and its size
 * decides which buttons are shown. Tapping complete, or reaching the 90 second cap, stops
 * recording, merges the segments when there are several, and opens EditVideoActivity with the
 * resulting path.
 */
package com.selvobex.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.camerafilter.camera.engine.CameraEngine;
import com.bokecc.camerafilter.camera.engine.CameraParam;
import com.bokecc.camerafilter.camera.recordervideo.PreviewRecorder;
import com.bokecc.camerafilter.camera.widget.AspectFrameLayout;
import com.bokecc.camerafilter.camera.widget.CameraTextureView;
import com.bokecc.camerafilter.glfilter.color.bean.DynamicColor;
import com.bokecc.camerafilter.glfilter.resource.FilterHelper;
import com.bokecc.camerafilter.multimedia.VideoCombiner;
import com.selvobex.base.BaseActivity;
import com.selvobex.mine.weight.BeautyDialog;
import com.selvobex.mine.weight.FilterDialog;
import com.selvobex.presenter.CameraPreviewPresenter;
import com.selvobex.shiyou.R;
import com.selvobex.utils.FileUtils;
import com.selvobex.utils.MultiUtils;
import com.selvobex.view.ProgressView;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for dismissal of its own filter and beauty dialogs so the settings row they hide can be
 * shown again.
 */
public class CreateVideoActivity extends BaseActivity implements DialogInterface.OnDismissListener {


    @BindView(R.id.afl_layout)
    AspectFrameLayout afl_layout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_flash_light)
    ImageView iv_flash_light;
    @BindView(R.id.iv_switch_camera)
    ImageView iv_switch_camera;
    @BindView(R.id.progress_view)
    ProgressView progress_view;

    @BindView(R.id.my_bar)
    ProgressBar my_bar;
    @BindView(R.id.iv_record_video)
    ImageView iv_record_video;
    @BindView(R.id.iv_delete_last)
    TextView iv_delete_last;
    @BindView(R.id.iv_complete_record)
    TextView iv_complete_record;
    @BindView(R.id.ll_select_video)
    LinearLayout ll_select_video;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.ll_beauty)
    LinearLayout ll_beauty;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.iv_countdown_time)
    ImageView iv_countdown_time;
    @BindView(R.id.iv_countdown)
    ImageView iv_countdown;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.iv_beauty)
    ImageView iv_beauty;
    @BindView(R.id.iv_filter)
    ImageView iv_filter;

    /**
     * Holds this activity so lambdas and anonymous classes can pass it as a Context without
     * qualifying this.
     */
    private Activity activity;
    // 当前视频地址
    private String videoPath;
    // 视频最大时长，单位毫秒
    private int maxTime = 90 * 1000;
    // 选择视频的标记码
    private int SELECTVIDEOCODE = 1;

    /**
     * Created in code rather than bound from the layout, then added as a child of afl_layout in
     * initData.
     */
    private CameraTextureView cameraTextureView;
    private CameraParam mCameraParam;
    private CameraPreviewPresenter mPreviewPresenter;

    // 美颜效果
    private BeautyDialog beautyDialog;
    private FilterDialog filterDialog;
    /**
     * These three values are updated only by the dialog callbacks; the dialogs are built with
     * their starting values of zero.
     */
    private int currentBeautyWhiteValue = 0;
    private int currentBeautySkinValue = 0;
    private int currentFilter = 0;

    /**
     * Counts down from 3 on each timer tick and is reset to 3 each time a countdown starts.
     */
    private int delayRecordTime = 3; // 定时录制的时间
    private Timer delayTimer;
    private DelayRecordTask delayRecordTask;


    /**
     * Folder under external storage where getOutPutPath puts every new segment and merged file.
     */
    private String dirName = "SampleShortVideo";

    // 是否打开闪光灯
    private boolean flashOn = false;

    // 对焦区域宽高
    private int focusSize = 120;

    //是否是点击倒计时只允许点击一次
    private boolean isCanStartDelayRecord = true;

    @Override
    protected int initContentView() {
        return R.layout.activity_create_video;
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void initData() {
        activity = this;
        MultiUtils.setFullScreen(this);

        cameraTextureView = new CameraTextureView(activity);
        cameraTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        cameraTextureView.addCameraViewClickListener(onCameraViewClickListener);
        afl_layout.addView(cameraTextureView);
        // The frame keeps the preview at a fixed aspect ratio, so the texture view inside it is
        // sized to match.
        afl_layout.setAspectRatio(MultiUtils.div(2, 9, 16));

        progress_view.setData();
        // The same cap in milliseconds also goes to the ProgressView and to PreviewRecorder, so
        // all three stop at the same point.
        progress_view.setMaxDuration(maxTime);

        // The progress bar counts whole seconds, so 90000 ms becomes a maximum of 90, and
        // updateRecordProgress divides by 1000 to match.
        my_bar.setMax(maxTime / 1000);

        mCameraParam = CameraParam.getInstance();
        mPreviewPresenter = new CameraPreviewPresenter(this);
        mPreviewPresenter.onAttach(activity);
        // Sets the recording limit on the shared PreviewRecorder singleton, not on this activity's
        // presenter.
        PreviewRecorder.getInstance().setRecordTime(maxTime);

        // Runs before any recording, so the segment count usually decides the starting layout;
        // segments still held by the singleton would show complete and delete at once.
        resetViewStatus();

        initResources();


        // Choosing a filter stores its index and passes its colour data to the presenter, which
        // applies it to the live preview.
        filterDialog = new FilterDialog(activity, currentFilter, new FilterDialog.OnSelectFilter() {
            @Override
            public void selectFilter(int filterIndex, DynamicColor dynamicColor) {
                currentFilter = filterIndex;
                mPreviewPresenter.changeDynamicFilter(dynamicColor);// 处理滤镜
            }
        });

        // The beauty callbacks only store the latest whitening and smoothing values; nothing else
        // in this class reads them.
        beautyDialog = new BeautyDialog(activity, currentBeautyWhiteValue, currentBeautySkinValue, new BeautyDialog.OnBeauty() {
            @Override
            public void getBeautyWhiteValue(int whiteValue) {
                currentBeautyWhiteValue = whiteValue;
            }

            @Override
            public void getBeautySkinValue(int skinValue) {
                currentBeautySkinValue = skinValue;
            }
        });

    }


    /**
     * Links the texture view's surface lifecycle to the presenter. Each callback checks for null
     * because onDestroy clears the presenter before the view may report its surface destroyed.
     */
    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (mPreviewPresenter != null) {
                mPreviewPresenter.bindSurface(surface);
                // Sends the size at creation too, since the size-changed callback only fires for
                // later changes.
                mPreviewPresenter.changePreviewSize(width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            if (mPreviewPresenter != null) {
                mPreviewPresenter.changePreviewSize(width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (mPreviewPresenter != null) {
                mPreviewPresenter.unBindSurface();
            }
            // Returning false tells TextureView not to release the SurfaceTexture itself, so
            // releasing it is left to the unbind path.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };


    @Override
    protected void addListener() {
        // Both dialogs share one dismiss handler, onDismiss, which shows ll_setting again.
        filterDialog.setOnDismissListener(this);
        beautyDialog.setOnDismissListener(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_countdown_time, R.id.iv_record_video, R.id.iv_delete_last, R.id.iv_complete_record,
            R.id.ll_beauty, R.id.ll_filter, R.id.iv_switch_camera, R.id.iv_flash_light, R.id.ll_select_video})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_countdown_time: //倒计时
                // The flag is cleared when a countdown starts and set again only after the
                // countdown finishes, so repeated taps cannot start overlapping timers.
                if (isCanStartDelayRecord) {
                    startDelayRecordTask();
                }
                break;

            case R.id.iv_record_video://录制视频
                switchRecordStatus();
                break;

            case R.id.iv_delete_last: // 删除视频
                // Asks for confirmation first because removing a segment cannot be undone from
                // this screen.
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确认删除上一段视频？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认", (dialog, which) -> {
                            deleteLastVideo();
                        }).create().show();
                break;

            case R.id.iv_complete_record://完成录制
                combineVideo();
                break;

            case R.id.ll_beauty:
                // The settings row is hidden while a dialog is open and shown again in onDismiss.
                ll_setting.setVisibility(View.GONE);
                beautyDialog.show();
                break;

            case R.id.ll_filter:
                ll_setting.setVisibility(View.GONE);
                filterDialog.show();
                break;

            case R.id.iv_switch_camera: //切换摄像头
                switchCamera();
                break;

            case R.id.iv_flash_light: //打开闪光灯
                switchFlash();
                break;

            case R.id.ll_select_video:
                selectVideo();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化美颜、滤镜的一些资源
     */
    private void initResources() {
        // Loads filter assets on a background thread so initData does not block the UI thread;
        // nothing waits for it to finish.
        new Thread(() -> FilterHelper.initAssetsFilter(activity)).start();
    }


    /**
     * 倒计时执行内部类
     */
    class DelayRecordTask extends TimerTask {
        @Override
        public void run() {
            // Trace from 3: the first tick shows two, the second shows one, the third hides the
            // overlay and starts recording, and the fourth reaches -1. That last branch allows a
            // new countdown, sets the countdown icon to off and cancels the timer.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    delayRecordTime--;
                    MultiUtils.printLog("执行倒计时：" + delayRecordTime);
                    if (delayRecordTime == 2) {
                        iv_countdown.setImageResource(R.mipmap.iv_countdown_two);
                    } else if (delayRecordTime == 1) {
                        iv_countdown.setImageResource(R.mipmap.iv_countdown_one);
                    } else if (delayRecordTime == 0) {
                        iv_countdown.setVisibility(View.GONE);
                        switchRecordStatus();
                    } else {
                        isCanStartDelayRecord = true;
                        iv_countdown_time.setImageResource(R.mipmap.iv_countdown_off);
                        cancelDelayRecordTask();
                    }
                }
            });
        }
    }

    /**
     * 开启倒计时
     */
    private void startDelayRecordTask() {
        // Clearing the flag first blocks further countdown taps until the task's final tick sets
        // it again.
        isCanStartDelayRecord = false;
        // Stops any earlier timer before a new one is made, so two tasks never decrement
        // delayRecordTime together.
        cancelDelayRecordTask();
        delayRecordTime = 3;
        iv_countdown.setImageResource(R.mipmap.iv_countdown_three);
        iv_countdown.setVisibility(View.VISIBLE);
        iv_countdown_time.setVisibility(View.GONE);
        delayTimer = new Timer();
        delayRecordTask = new DelayRecordTask();
        // The first tick comes after one second and then every second, so the "three" image set
        // above stays on screen for a full second.
        delayTimer.schedule(delayRecordTask, 1000, 1000);
    }

    /**
     * 设置录制进度条和录制时间
     */
    public void updateRecordProgress(long sum) {
        if (sum >= maxTime) {
            combineVideo();
            tv_record_time.setVisibility(View.GONE);
            my_bar.setVisibility(View.GONE);
            iv_countdown_time.setVisibility(View.VISIBLE);
        } else {
            // Integer division drops the fraction, so both the label and the bar move only on
            // whole seconds.
            int time = (int) (sum / 1000);
            tv_record_time.setText(time + "s");
            tv_record_time.setVisibility(View.VISIBLE);
            my_bar.setVisibility(View.VISIBLE);
            iv_countdown_time.setVisibility(View.GONE);
            my_bar.setProgress(time);
        }
    }

    private void stopCaptureTimer() {
        if (captureTimerTask != null) {
            captureTimerTask.cancel();
        }
    }

    /**
     * Cancels both the Timer and its task. A Timer cannot be reused after cancel, so
     * startDelayRecordTask always makes a new one.
     */
    private void cancelDelayRecordTask() {
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        if (delayRecordTask != null) {
            delayRecordTask.cancel();
        }
    }

    /**
     * Called from initData and onPause to put the record button back to its idle image and make
     * the other controls match the current segment count.
     */
    private void resetViewStatus() {
        iv_record_video.setImageResource(R.mipmap.iv_record_video);
        stopCaptureTimer();
        resetFinishCaptureView();
    }


    /**
     * 选择视频进行处理
     */
    private void selectVideo() {
        Intent sIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sIntent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            sIntent = new Intent(Intent.ACTION_PICK);
        }
        sIntent.setType("video/*");
        try {
            // The result comes back in onActivityResult under SELECTVIDEOCODE.
            startActivityForResult(Intent.createChooser(sIntent, "请选择一个视频文件"), SELECTVIDEOCODE);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app can handle the intent; the user gets a toast instead of
            // a crash.
            MultiUtils.showToast(this, "请安装文件管理器");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the camera screen unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SELECTVIDEOCODE) {
            Uri uri = data.getData();
            // The content Uri is turned into a file path with the helper that matches the running
            // API level; a null path means it could not be resolved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                videoPath = MultiUtils.getPath_above19(activity, uri);
            } else {
                videoPath = MultiUtils.getFilePath_below19(activity, uri);
            }

            if (videoPath == null) {
                MultiUtils.showToast(activity, "文件有误，请重新选择");
                return;
            }

            // The limit is 100 * 1024 * 1024 = 104857600 bytes. Larger files are rejected, and the
            // user stays on this screen.
            if (FileUtils.getFileSize(videoPath) > (100 * 1024 * 1024)) {
                MultiUtils.showToast(activity, "视频大小不能超过100MB");
            } else {
                // Passes the file's stored rotation to CutVideoActivity together with the path,
                // then closes this screen.
                int rotation = MultiUtils.getLocalVideoInfo(videoPath).rotation;
                startActivity(new Intent(activity, CutVideoActivity.class)
                        .putExtra("videoPath", videoPath).putExtra("rotation", rotation));
                finish();
            }
        }
    }

    /**
     * 删除视频
     */
    private void deleteLastVideo() {
        if (PreviewRecorder.getInstance().getNumberOfSubVideo() < 1) {
            MultiUtils.showToast(activity, "请先录制一段视频");
        }
        // Deleting is refused while a segment is still being written, so the segment in progress
        // is never removed.
        if (mPreviewPresenter.isRecording()) {
            MultiUtils.showToast(activity, "录制中，请停止录制后进行删除操作");
            return;
        }
        PreviewRecorder.getInstance().removeLastSubVideo();
        // Updates the buttons after removal; when the last segment is gone, the beauty, filter and
        // select controls come back.
        resetFinishCaptureView();
    }

    private void resetLastVideoStatus() {

    }

    /**
     * 重置录制完成的视图
     */
    private void resetFinishCaptureView() {
        // Segments exist: only complete and delete are offered, and the filter, beauty, import and
        // countdown controls are hidden, so a recording cannot mix settings or sources. With none,
        // the opposite set is shown.
        if (PreviewRecorder.getInstance().getNumberOfSubVideo() > 0) {
            iv_complete_record.setVisibility(View.VISIBLE);
            iv_delete_last.setVisibility(View.VISIBLE);

            ll_beauty.setVisibility(View.GONE);
            ll_filter.setVisibility(View.GONE);
            ll_select_video.setVisibility(View.GONE);
            iv_countdown_time.setVisibility(View.GONE);
        } else {
            iv_complete_record.setVisibility(View.GONE);
            iv_delete_last.setVisibility(View.GONE);

            ll_beauty.setVisibility(View.VISIBLE);
            ll_filter.setVisibility(View.VISIBLE);
            ll_select_video.setVisibility(View.VISIBLE);
            tv_record_time.setVisibility(View.GONE);
            iv_countdown_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取输出路径
     */
    private String getOutPutPath() {
        // The directory and its parent are made when missing. The file name uses the current time
        // in milliseconds, so each recorded segment gets its own file.
        File dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + dirName, "RecordVideo");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
    }


    /**
     * Receives progress from PreviewRecorder.combineVideo while it merges several segments into
     * one file.
     */
    private VideoCombiner.CombineListener mCombineListener = new VideoCombiner.CombineListener() {
        @Override
        public void onCombineStart() {
            // Posted to the UI thread because a Toast must be shown from a thread with a Looper,
            // and this callback's thread is not fixed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MultiUtils.showToast(CreateVideoActivity.this, "正在合成视频，请稍候");
                }
            });
        }

        @Override
        public void onCombineProcessing(int current, int sum) {

        }

        @Override
        public void onCombineFinished(boolean result) {
            // The editor opens only when combining succeeds; on failure the segments are kept.
            // startEdit posts its view changes to the UI thread because this callback may not come
            // on it.
            if (!result) {
                runOnUiThread(() -> MultiUtils.showToast(CreateVideoActivity.this, "视频合成失败，请重试"));
                return;
            }
            startEdit();
        }
    };

    /**
     * 合成视频
     */
    public void combineVideo() {
        // Stops the current segment and releases the recorder before reading the count, so the
        // segment just recorded is included.
        mPreviewPresenter.stopRecord();
        mPreviewPresenter.destroyRecorder();
        int numberOfSubVideos = mPreviewPresenter.getNumberOfSubVideo();
        MultiUtils.printLog("分段视频数量：" + numberOfSubVideos);
        // Several segments are merged asynchronously into a new file, and onCombineFinished opens
        // the editor. A single segment is passed on directly without copying.
        if (numberOfSubVideos > 1) {
            videoPath = getOutPutPath();
            PreviewRecorder.getInstance().combineVideo(videoPath, mCombineListener);
        } else {
            List<String> subVideoPathList = PreviewRecorder.getInstance().getSubVideoPathList();
            if (subVideoPathList != null && subVideoPathList.size() > 0) {
                videoPath = subVideoPathList.get(0);
                MultiUtils.printLog("视频路径是：" + videoPath);
                startEdit();
            } else {
                // With no segments, the editor opens with whatever videoPath holds at this point.
                startEdit();
            }
        }
    }

    private void startEdit() {
        // Opens the editor and finishes this activity first, then clears the recorder's segment
        // list so they are not offered again.
        intoEditActivity();
        mPreviewPresenter.removeAllSubVideo();

        // Resets the controls on the UI thread because startEdit can be called from the merge
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_beauty.setVisibility(View.VISIBLE);
                ll_filter.setVisibility(View.VISIBLE);
                ll_select_video.setVisibility(View.VISIBLE);
                tv_record_time.setVisibility(View.GONE);
                iv_delete_last.setVisibility(View.GONE);
                iv_complete_record.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 进入视频编辑界面
     */
    private void intoEditActivity() {
        // Only the final path is passed on; the editor reads the video from that file.
        Intent toEditIntent = new Intent(this, EditVideoActivity.class);
        MultiUtils.printLog("录制的视频路径是：" + videoPath);
        toEditIntent.putExtra("videoPath", videoPath);
        startActivity(toEditIntent);
        finish();
    }

    /**
     * 切换闪光灯状态
     */
    private void switchFlash() {
        // Only toggles when the camera reports flash support, so the icon always matches the state
        // sent to CameraEngine.
        if (mCameraParam.supportFlash) {
            flashOn = !flashOn;
            CameraEngine.getInstance().setFlashLight(flashOn);
            if (flashOn) {
                iv_flash_light.setImageResource(R.mipmap.iv_flash_on);
            } else {
                iv_flash_light.setImageResource(R.mipmap.iv_flash_off);
            }
        }
    }


    private CameraTextureView.OnCameraViewClickListener onCameraViewClickListener = new CameraTextureView.OnCameraViewClickListener() {
        @Override
        public void onCameraViewClick(float x, float y) {
            // Tap coordinates are truncated to whole pixels, then turned into a focus rectangle of
            // focusSize around them, scaled by the view's current width and height.
            int focusX = (int) x;
            int focusY = (int) y;
            CameraEngine.getInstance().setFocusArea(CameraEngine.getFocusArea(focusX, focusY, cameraTextureView.getWidth(), cameraTextureView.getHeight(), focusSize));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread because the animation changes the view, and this
                    // listener's thread is not fixed.
                    cameraTextureView.showFocusAnimation();
                }
            });
        }
    };


    /**
     * 切换前后置摄像头
     */
    private void switchCamera() {
        mPreviewPresenter.switchCamera();
        // Only the icon is reset to off when the camera changes.
        iv_flash_light.setImageResource(R.mipmap.iv_flash_off);
    }


    /**
     * Only read and cancelled by stopCaptureTimer.
     */
    TimerTask captureTimerTask;

    /**
     * 切换录制状态：录制中则停止，否则开始录制
     */
    private void switchRecordStatus() {
        // The filter, beauty and import controls are hidden whether recording starts or stops,
        // since a recording is now in progress.
        ll_filter.setVisibility(View.GONE);
        ll_beauty.setVisibility(View.GONE);
        ll_select_video.setVisibility(View.GONE);
        if (mPreviewPresenter.isRecording()) {
            //此时需要停止录制
            iv_delete_last.setVisibility(View.VISIBLE);
            iv_complete_record.setVisibility(View.VISIBLE);

            my_bar.setVisibility(View.GONE);

            mPreviewPresenter.stopRecord();
            progress_view.stop();
        } else {
            iv_delete_last.setVisibility(View.GONE);
            iv_complete_record.setVisibility(View.GONE);

            my_bar.setVisibility(View.VISIBLE);
            //此时需要开始录制
            int videoWidth = CameraParam.DEFAULT_9_16_WIDTH;
            int videoHeight = CameraParam.DEFAULT_9_16_HEIGHT;
            videoPath = getOutPutPath();
            progress_view.start();
            mPreviewPresenter.startRecord(videoWidth, videoHeight, videoPath);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs when the screen loses focus, bringing the record icon and controls back to their
        // idle state.
        resetViewStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the recorder's segments and releases the presenter before setting it to null; the
        // surface callbacks check for null afterwards.
        mPreviewPresenter.removeAllSubVideo();
        mPreviewPresenter.onDestroy();
        mPreviewPresenter.onDetach();
        mPreviewPresenter = null;
        // Stops any running countdown so its task cannot post UI work after the activity is
        // destroyed.
        cancelDelayRecordTask();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Brings back the settings row that was hidden when the beauty or filter dialog was
        // opened.
        ll_setting.setVisibility(View.VISIBLE);
    }
}
