/*
 * Shows the page named by the intent's url extra in a WebView, under a toolbar title that can
 * follow the page.
 */
package com.galmenix.android.sdk.module.browser;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.utils.HHUIUtils;

/**
 * The SDK's web screen: shows a page of the SDK's web host (orders, purchase, records).
 */
public class BrowserAct extends HHActivity {
    private WebView mWebView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_browser_layout;
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        // The intent's title shows first; when useWebTitle is set, onReceivedTitle below replaces
        // it.
        setTitle(getIntent().getStringExtra("title"));
        initActionBar(findViewById(R.id.toolbar));
        mWebView = findViewById(R.id.web);
        HHUIUtils.configWeb(mWebView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Defaults to false, so an intent without the extra keeps the given title; SDKRoute always
        // sets it.
        if (getIntent().getBooleanExtra("useWebTitle", false)) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitle(title);
                }
            });
        }
        // Loading comes last, so the clients set above already see the first page.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only from the first
        // page.
        if (mWebView != null && mWebView.canGoBack()) mWebView.goBack();
        else super.onBackPressed();
    }
}
