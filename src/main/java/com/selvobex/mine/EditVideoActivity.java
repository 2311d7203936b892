/*
 * Publishes a recorded video with a typed description in three chained steps. Tapping send fetches
 * a notify URL from the server, and a successful reply starts an SDK upload that carries that URL.
 * The upload listener feeds progress into a horizontal dialog and, on status 400, registers the
 * uploaded video id with the server. A successful registration closes this screen and
 * CreateVideoActivity and posts a sticky VideoEvent. Both the header back view and the back key go
 * through a confirm dialog before finishing.
 */
package com.selvobex.mine;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.upload.UploadListener;
import com.bokecc.sdk.mobile.upload.Uploader;
import com.bokecc.sdk.mobile.upload.VideoInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.AppManager;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.ExpertBean;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.entity.VideoEvent;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class EditVideoActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Null until handleStatus copies the id from the finished upload; onAdd reads this field, so
     * it must be set before onAdd runs.
     */
    private String videoId;
    private String videoPath;
    private ProgressDialog progressDialog;
    /**
     * Filled by the getNotifyurl response just before onUpload runs, which copies it into the
     * VideoInfo.
     */
    private String notifyUrl;
    @Override
    protected int initContentView() {
        return R.layout.activity_edit_video;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        public_head_title.setText("发布");
        // getExtras() returns null when the launching intent has no extras, so the caller must
        // supply the videoPath extra.
        videoPath = getIntent().getExtras().getString("videoPath");
        // The dialog cannot be cancelled, so it stays up until an upload callback dismisses it.
        // The horizontal style shows the 0 to 100 values set in handleProcess.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在上传。。。");
        progressDialog.setTitle("提示");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }


    @Override
    protected void onDataReload() {

    }

    @OnClick({R.id.public_head_back, R.id.tv_send})
    void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.public_head_back:
                onFinish();
                break;
            case R.id.tv_send:
                // Send never uploads directly: the notify URL must arrive first, and its callback
                // calls onUpload.
                getNotifyurl();
                break;

        }
    }


    private void onUpload(){
        String describe = et_content.getText().toString().trim();

        // The description was already checked in getNotifyurl; it is read again here because the
        // field may have changed while the request was in flight.
        if (TextUtils.isEmpty(describe)){
            ToastUtil.showNormal(this,"描述不能为空！");
            return;
        }

        // The dialog is dismissed only by handleException, handleCancel, or status 400 in
        // handleStatus.
        progressDialog.show();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setTitle(describe);
        videoInfo.setTags("tag");
        videoInfo.setDescription("description");
        videoInfo.setFilePath(videoPath);
        videoInfo.setUserId("YOUR_CC_USER_ID"); // User ID
        videoInfo.setNotifyUrl(notifyUrl);
        Uploader uploader = new Uploader(videoInfo, "YOUR_CC_API_KEY");
        uploader.start();
        uploader.setUploadListener(uploadListener);
    }

    private void onFinish(){
        // The negative button has no handler and only closes the dialog; only the positive button
        // finishes the activity.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认要重新录视频吗？")
                .setNegativeButton("取消",null)
                .setPositiveButton("确认", (dialog, which) -> EditVideoActivity.this.finish())
                .create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount()==0)){
            // Only the first back press (repeat count 0) is intercepted. Returning true consumes
            // it so the default finish does not run. Held-key repeats and other keys go to super.
            onFinish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    UploadListener uploadListener = new UploadListener() {
        // 回调返回的进度
        @Override
        public void handleProcess(long uploadedSize, long totalSize, String vid) {
            // Percent is rounded to two decimals with HALF_UP before scaling, e.g. 1/3
            // becomes 0.33 and then 33. A totalSize of 0 makes BigDecimal.divide throw
            // ArithmeticException.
            BigDecimal uploaded = new BigDecimal(Double.toString((double) (uploadedSize)));
            double percent = (uploaded.divide(new BigDecimal(Double.toString((double) (totalSize))), 2, BigDecimal.ROUND_HALF_UP))
                    .doubleValue() * 100;
            if (progressDialog != null) {
                // The int cast truncates, and the double product can fall just below a whole
                // number. For example, 0.29 * 100 is 28.999999999999996, which shows as 28.
                progressDialog.setProgress((int) percent);
            }
        }

        // 回调抛出的异常
        @Override
        public void handleException(DreamwinException exception, int errorType) {
            // No retry happens; tapping send again restarts the whole chain from the notify-URL
            // request.
            ToastUtil.showError(EditVideoActivity.this,exception.getMessage());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }

        // 回调返回的视频状态
        @Override
        public void handleStatus(VideoInfo videoInfo, int status) {
            // Only status 400 is acted on; every other status reported here is ignored.
            if (400 == status) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                // Stored before onAdd because onAdd reads the field rather than taking a
                // parameter.
                videoId = videoInfo.getVideoId();
                onAdd();
                LogUtils.e(videoInfo.getFileName()+"--"+videoInfo.getVideoId());
            }
        }

        // 回调返回的SDK停止上传时的状态
        @Override
        public void handleCancel(String vid) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    };



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field makes the listener's null checks skip the dialog if upload callbacks
        // arrive after destruction.
        if (progressDialog!=null){
            progressDialog = null;
        }
    }



    //获取短视频回调地址
    public void getNotifyurl(){
        String s = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showNormal(EditVideoActivity.this, "描述不能为空！");
            return;
        }
        // onError only logs, so a failed request starts no upload and shows the user nothing.
        OkHttpUtils
                .get()
                .tag("获取短视频回调地址")
                .url(Address.GETNOTIFYURL)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        // The notify URL is taken from the ExpertBean entity of the wrapped reply;
                        // message is shown only when success is false.
                        PublicEntity2<ExpertBean> infoEntity = gson.fromJson(response, new TypeToken<PublicEntity2<ExpertBean>>() {
                        }.getType());
                        String message = infoEntity.message;
                        if (infoEntity.success) {
                            notifyUrl = infoEntity.entity.notifyUrl;
                            // The upload starts only here, after notifyUrl has been set.
                            onUpload();
                        } else {
                            ToastUtil.showWarning(EditVideoActivity.this, message);
                        }
                    }
                });


    }


    //添加短视频
    public void onAdd(){
        // When no userId is stored, the default -1 is sent as expertId.
        int id = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // The title is read from the text field again at this point, so edits made during the
        // upload are what get registered.
        String describe = et_content.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("expertId", String.valueOf(id));
        map.put("title", describe);
        OkHttpUtils
                .get()
                .params(map)
                .tag("添加短视频")
                .url(Address.ADDVIDEO)
                .build()
                .execute(new PublicEntityCallback2() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are left entirely to the base callback's handling.
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        PublicEntity2<Object> infoEntity = gson.fromJson(response, new TypeToken<PublicEntity2<Object>>() {
                        }.getType());
                        String message = infoEntity.message;
                        if (infoEntity.success) {
                            // Closing this screen and CreateVideoActivity together returns the
                            // user past the recording flow. Posting the event sticky lets
                            // subscribers that register later still receive it.
                            finish();
                            AppManager.getAppManager().finishActivity(CreateVideoActivity.class);
                            EventBus.getDefault().postSticky(new VideoEvent());
                        } else {
                            ToastUtil.showWarning(EditVideoActivity.this, message);
                        }
                    }
                });


    }



}
