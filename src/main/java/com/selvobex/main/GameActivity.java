/*
 * Shows a web page whose address comes from the launching intent's "url" extra in an in-app
 * WebView with JavaScript and DOM storage turned on. An empty address ends the screen at once. The
 * back key walks back through the page history before it leaves the screen.
 */
package com.selvobex.main;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.ToastUtil;

/**
 * The game page: opens the address the caller hands over as "url" (the game link the server gave
 * for the user); back goes back in the page first.
 */
public class GameActivity extends BaseActivity {
    private WebView wb_game;

    @Override
    protected int initContentView() {
        return R.layout.activity_game;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.public_head_title)).setText("游戏");
        wb_game = findViewById(R.id.wb_game);
        String url = getIntent().getStringExtra("url");
        // Null and "" both land here; finishing and returning skips the WebView setup, so no page
        // is ever loaded.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showWarning(this, "游戏地址不存在");
            finish();
            return;
        }
        WebSettings settings = wb_game.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        wb_game.setWebViewClient(new WebViewClient());
        wb_game.loadUrl(url);
    }

    @Override
    protected void addListener() {
        findViewById(R.id.public_head_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onDataReload() {
    }

    @Override
    public void onBackPressed() {
        if (wb_game != null && wb_game.canGoBack()) {
            wb_game.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
