/*
 * Plays a live stream by loading the intent's "url" extra in a WebView set up for JavaScript, DOM
 * storage and media that starts without a tap. The back key steps through the page history first.
 * The WebView is torn down when the screen is destroyed.
 */
package com.selvobex.main;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ToastUtil;

/**
 * 直播观看: 打开传入的直播地址("url")，返回键先退回网页历史。
 */
public class LivePlayActivity extends BaseActivity {

    private LinearLayout public_head_back;
    private WebView wb_view;

    @Override
    protected int initContentView() {
        return R.layout.comm_webview;
    }

    @Override
    protected void initData() {
        // Looked up before the url check, so addListener still finds it even when the screen
        // finishes early.
        public_head_back = findViewById(R.id.public_head_back);
        ((TextView) findViewById(R.id.public_head_title)).setText("直播");
        wb_view = findViewById(R.id.wb_view);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showWarning(this, "直播地址不存在");
            finish();
            return;
        }
        WebSettings settings = wb_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page start audio or video on its own rather than waiting for a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        wb_view.setWebViewClient(new WebViewClient());
        wb_view.loadUrl(url);
    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDataReload() {
    }

    @Override
    public void onBackPressed() {
        if (wb_view != null && wb_view.canGoBack()) {
            wb_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy(); the null check covers a call that comes before
        // initData assigned the field.
        if (wb_view != null) {
            wb_view.destroy();
        }
        super.onDestroy();
    }
}
