/*
 * Shows a group notice or activity from the launching intent. initData puts the "title" extra in
 * the header bar and wraps the "content" extra in a small HTML page for the WebView, and the back
 * control finishes the activity.
 */
package com.selvobex.version2.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;

/**
 * 小组公告、活动详情：标题栏显示 "title"，正文 "content"（HTML 或纯文本）
 */
public class GroupDetailsActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.v2_act_group_details;
    }

    @Override
    protected void initData() {
        back = findViewById(R.id.public_head_back);
        title = findViewById(R.id.public_head_title);
        webView = findViewById(R.id.webview);
        title.setText(getIntent().getStringExtra("title"));
        String content = getIntent().getStringExtra("content");
        // The style rule stretches every image to the page width with proportional height, so wide
        // pictures fit the screen. A null content gives an empty page instead of the text "null".
        String html = "<html><header><style type=\"text/css\"> img {width:100%!important;height:auto!important;}</style></header>"
                + (content == null ? "" : content) + "</html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDataReload() {
    }
}
