/*
 * Shows one notice. It reads a ViewList passed in the launching intent, puts its title and
 * creation date into the header text views, and renders its body HTML in a WebView. The body is
 * wrapped in an HTML shell whose inline CSS fits images to the view width, sets margins and line
 * height, and forces a font declared with @font-face from the app's assets. The header back button
 * closes the screen.
 */
package com.selvobex.aversion3.find;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.model.ViewList;

public class NoticeActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.wb_content)
    WebView wb_content;
    private ViewList data;

    @Override
    protected void onDataReload() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        //获取bundle
        data = (ViewList) getIntent().getExtras().getSerializable("data");
        public_head_title.setText("公告详情");
        tv_title.setText(data.getTitle());
        tv_time.setText(data.getCreateDate());
        WebSettings webSettings = wb_content.getSettings();
        // setMixedContentMode exists only from API 21 (Lollipop), so the version check keeps older
        // devices from calling a method they lack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccess(false); //设置不可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //是否支持表屏放大与缩小
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(false);    //是否使用JavaScript
        // Cached resources are used even when expired, and the network is used only when nothing
        // is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDisplayZoomControls(false); //不设置webView缩放按钮
        // A transparent background lets the activity background show through the WebView.
        wb_content.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        wb_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wb_content.setVerticalScrollBarEnabled(false);
        wb_content.setHorizontalScrollBarEnabled(false);
        webSettings.getUserAgentString();
        // With the wide viewport off, the layout width equals the WebView width, so the CSS width
        // of 100% on images means the full view width.
        webSettings.setUseWideViewPort(false);
        // The !important rules override inline styles inside the notice body. The body returned by
        // getContext() is inserted as-is after the style block.
        String html = "<html><header><style type=\"text/css\"> img {width:100%!important;height:auto!important;}" +
                "body {margin-right:8px;margin-left:8px;margin-top:20px;word-wrap:break-word;" +
                "font-family:宋体!important;" +
                "font-size:16px!important;" +
                "line-height:1.5!important;}" +
                "span{font-family:宋体!important;font-size:16px!important;line-height:1.5!important;}" +
                "@font-face{font-family:\'宋体\'; src:url(\'file:///android_asset/tpl1/simsun.ttf\');}" +
                "</style></header>" + data.getContext() + "</html>";
        // A null base URL means relative links in the body have no origin to resolve against. Only
        // absolute URLs, such as the asset font, load.
        wb_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }

    @Override
    protected void addListener() {
        public_head_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
