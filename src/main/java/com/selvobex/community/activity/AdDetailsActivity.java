/*
 * Shows one notice. initData reads the adId extra and the stored userId, shows the loading state
 * over the WebView and calls getDetails. getDetails fetches the article record to take its title,
 * then loads the article page into the WebView by URL with the same two ids. Errors switch to the
 * error state, and from there onDataReload repeats the request.
 */
package com.selvobex.community.activity;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.entity.PublicCallBack;
import com.selvobex.entity.PublicEntity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 公告（广告）详情：标题和正文（extra adId）。
 */
public class AdDetailsActivity extends BaseActivity {
    private TextView title;
    private WebView webview;
    /**
     * The adId extra, 0 if the intent lacks it; it is sent unchecked in both requests.
     */
    private int adId;
    private int userId;

    @Override
    protected int initContentView() {
        return R.layout.activity_ad_details;
    }

    @Override
    protected void initData() {
        adId = getIntent().getIntExtra("adId", 0);
        // Falls back to -1 when nothing is stored under userId, and that -1 is then sent as
        // loginUserId.
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        title = findViewById(R.id.public_head_title);
        title.setText("公告详情");
        webview = findViewById(R.id.webview);
        showStateLoading(webview);
        getDetails();
    }

    @Override
    protected void addListener() {
        ((LinearLayout) findViewById(R.id.public_head_back)).setOnClickListener(view -> finish());
    }

    @Override
    protected void onDataReload() {
        getDetails();
    }

    private void getDetails() {
        // Both ids are sent as query parameters, and the page URL below repeats them: for user 7
        // and notice 12 it ends in ?loginUserId=7&id=12.
        OkHttpUtils.get().url(Address.ARTICLEONE)
                .addParams("loginUserId", String.valueOf(userId))
                .addParams("id", String.valueOf(adId))
                .build().execute(new PublicCallBack<PublicEntity>(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showStateError();
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                // Only a successful reply shows the content; the record's title replaces the
                // heading set in initData.
                if (response.isSuccess()) {
                    showStateContent();
                    title.setText(response.getEntity().getDataOne().getTitle());
                    webview.loadUrl(Address.ARTICLE_INFO + "?loginUserId=" + userId + "&id=" + adId);
                } else {
                    // A failed reply shows both the error state and the server's message.
                    showStateError();
                    ToastUtil.showWarning(AdDetailsActivity.this, response.getMessage());
                }
            }
        });
    }
}
