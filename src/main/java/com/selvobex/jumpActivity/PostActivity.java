/*
 * Shows a single forum post, with its title in the header and its HTML body in a WebView. initData
 * reads the stored userId and the topicId extra, shows a blocking progress dialog and calls
 * getPostMsg. getPostMsg's callback either fills the title and loads the body wrapped in an inline
 * stylesheet, or shows an error, and every path dismisses the dialog. Audio focus is requested
 * when the screen pauses and abandoned when it resumes, and the WebView is paused, resumed and
 * destroyed along with the activity. Both the header back button and the hardware back key open
 * the main screen and finish this one.
 */
package com.selvobex.jumpActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvobex.aversion3.main.NewMainActivity;
import com.selvobex.base.BaseActivity2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.model.ViewList;
import com.selvobex.version2.utils.PublicViewEntityCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能:帖子详情页面
 */
public class PostActivity extends BaseActivity2 {


    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Id of the post to show, taken from the launching intent's topicId extra.
     */
    private String topicId;
    private int userId;//用户Id
    /**
     * Created in initData and dismissed on every callback path, and again in onStop.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_post;
    }

    @Override
    protected void initData() {
        // -1 is used when no userId is stored and is sent to the server as is.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        topicId = getIntent().getStringExtra("topicId");
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("数据加载中...");
        // Touches outside the dialog do not close it; the network callbacks do.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        getPostMsg();
    }

    @Override
    protected void addListener() {

    }

    /**
     * Kept in fields so onResume can abandon focus with the same listener instance that requested
     * it.
     */
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener listener;

    @Override
    public void onPause() {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        // Requesting transient focus makes whichever player currently holds audio focus receive a
        // focus loss while this screen is paused.
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        super.onPause();
        webview.onPause();
    }

    @Override
    public void onResume() {
        // These fields are only set after an onPause, so the first onResume skips this block;
        // clearing the field keeps focus from being abandoned twice.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // WebView timers are shared by all WebViews in the process, so they are resumed before
            // this one is destroyed.
            webview.resumeTimers();
            webview.destroy();
        }
    }

    /**
     * 帖子
     */
    public void getPostMsg() {
        // The post is requested by topicId together with the current userId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("topicId", String.valueOf(topicId));
        OkHttpUtils.get()
                .params(params)
                .url(Address.POSTMSG)
                .build()
                .execute(new PublicViewEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.showError(PostActivity.this, "网络连接错误");
                    }

                    @Override
                    public void onResponse(ViewList viewList, int id) {
                        String msg = viewList.getMessage();
                        if (viewList.isSuccess()) {
                            ViewList dataOne = viewList.getEntity().getDataOne();
                            if (dataOne != null) {
                                tv_title.setText(dataOne.getTitle());
                                String content = dataOne.getContent();
                                webview.setVisibility(View.VISIBLE);
                                WebSettings webSettings = webview.getSettings();
                                // Mixed-content mode exists only from API 21.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                                }
                                webSettings.setAllowFileAccess(true);
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                webSettings.setDefaultTextEncodingName("utf-8");
                                webSettings.setLoadWithOverviewMode(true);
                                webSettings.setSupportZoom(true);
                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                webSettings.setAllowFileAccess(false);
                                webSettings.setJavaScriptEnabled(false);
                                // Cached resources are used whenever present, even if expired, and
                                // the network is used only when nothing is cached.
                                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                webSettings.setSupportMultipleWindows(true);
                                webSettings.setDisplayZoomControls(false);
                                webview.setBackgroundColor(Color.TRANSPARENT);
                                webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                                webview.setVerticalScrollBarEnabled(false);
                                webview.setHorizontalScrollBarEnabled(false);
                                webview.setWebChromeClient(new WebChromeClient());
                                webSettings.getUserAgentString();
                                webSettings.setUseWideViewPort(false);


                                // A user type of "1" gets a stylesheet that also forces the font
                                // on span elements and declares one font face; any other value
                                // gets three font faces loaded from the app's assets.
                                if (dataOne.getUserType().equals("1")) {
                                    // Images are stretched to the page width with proportional
                                    // height, and body text is set to 16px with a 1.5 line height
                                    // and 8px side margins.
                                    String buffer = "<html><header><style type=\"text/css\"> img {width:100%!important;height:auto!important;}" +
                                            "body {margin-right:8px;margin-left:8px;margin-top:20px;word-wrap:break-word;" +
                                            "font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}" +
                                            "span{font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}" +
                                            "@font-face{font-family:'宋体'; src:url('file:///android_asset/tpl1/simsun.ttf');}" +
                                            "</style></header>" + content + "</html>";
                                    webview.loadDataWithBaseURL(null, buffer, "text/html", "utf-8", null);

                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } else {
                                    String buffer = "<html><header><style type=\"text/css\"> img {width:100%!important;height:auto!important;}" +
                                            "body {margin-right:8px;margin-left:8px;margin-top:20px;word-wrap:break-word;" +
                                            "font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}" +
                                            "@font-face{font-family:'SimSun'; src:url('file:///android_asset/tpl1/simsun.ttf');}" +
                                            "@font-face{font-family:'fangsong';src:url('file:///android_asset/tpl1/fangsong.ttf');}" +
                                            "@font-face{font-family:'simhei';src:url('file:///android_asset/tpl1/simhei.ttf');}" +
                                            "</style></header>" + content + "</html>";
                                    webview.loadDataWithBaseURL(null, buffer, "text/html", "utf-8", null);

                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // A successful reply that carries no dataOne is treated as a
                                // deleted post.
                                ToastUtil.showError(PostActivity.this, "该贴已删除");
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // On an unsuccessful reply the server's message is shown instead.
                            ToastUtil.showWarning(PostActivity.this, msg);
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from staying open after the activity leaves the screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.public_head_back)
    void onClick() {
        // Goes to the main screen explicitly rather than back to whatever screen launched this
        // one.
        openActivity(NewMainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled, so a held key's repeats fall through to the default
        // handling. Returning true consumes the event and skips the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            openActivity(NewMainActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
