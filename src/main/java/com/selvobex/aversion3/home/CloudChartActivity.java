/*
 * Shows a web page in a WebView, taking its URL from the "url" extra, and closes immediately if
 * that URL is null or empty. The header back button and the hardware back key step back through
 * the web history first and finish the activity only when there is nothing to go back to. The
 * WebView's history is saved and restored with the activity's instance state, and its pause,
 * resume and destroy calls follow the activity's own lifecycle. Link clicks pass through
 * MyWebViewClient, which reloads http and https links in the same view and drops links with any
 * other scheme.
 */
package com.selvobex.aversion3.home;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.view.DragFloatActionButton;

/**
 * 云图
 */
public class CloudChartActivity extends BaseActivity {

    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.wb_content)
    WebView wb_content;
    @BindView(R.id.ll_back)
    DragFloatActionButton ll_back;


    private String url;

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wb_content.canGoBack()) {
                    wb_content.goBack();
                } else {
                    finish();
                }

            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData sets isFinish to true, and startRun is reached only while that flag is
                // false.
                if (ll_back.isFinish) {
                    finish();
                } else {
                    ll_back.startRun();
                }
            }
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_cloud_chart;
    }

    @Override
    protected void initData() {
        public_head_title.setText("有声专区");
        // getExtras() must not be null here. A missing or empty "url" is handled below by
        // finishing the activity.
        url = getIntent().getExtras().getString("url");
        ll_back.setFinish(true);

        wb_content.getSettings().setJavaScriptEnabled(true);
        wb_content.getSettings().setUseWideViewPort(true);
        // File access is turned off, including from file URLs below, while JavaScript is on.
        wb_content.getSettings().setAllowFileAccess(false);
        // LOAD_NO_CACHE fetches each resource from the network rather than from the WebView cache.
        wb_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb_content.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb_content.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources. The setter
            // exists only from API 21, hence the version check.
            wb_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            wb_content.getSettings().setAllowFileAccessFromFileURLs(false);
            wb_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        wb_content.setWebViewClient(new MyWebViewClient());

        // With no URL there is nothing to show, so the page closes before any load starts.
        if (url == null || TextUtils.isEmpty(url)) {
            finish();
        } else {
            wb_content.loadUrl(url);
        }

    }

    @Override
    protected void onDataReload() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the WebView state into the same bundle lets restoreState bring back its
        // back/forward history when the activity is recreated.
        wb_content.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wb_content.restoreState(savedInstanceState);
    }


    /**
     * 返回键：网页可后退时先后退，否则关闭页面
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the key, so the default back handling does not also run
                // after a history step or after finish.
                if (wb_content.canGoBack()) {
                    wb_content.goBack();
                    return true;
                }
                finish();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        wb_content.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are detached before destroy tears down the WebView's internals.
        wb_content.removeAllViews();
        wb_content.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        wb_content.onPause();
    }


    class MyWebViewClient extends WebViewClient {
        /**
         * Returning true stops the WebView from handling the navigation itself. http and https
         * links are then loaded explicitly with loadUrl, and any other scheme is ignored. Only
         * this API 21 overload is overridden.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String scheme = request.getUrl().getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                view.loadUrl(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? request.getUrl().toString() : request.toString());
            }
            return true;
        }
    }
}
