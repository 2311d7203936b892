/*
 * Opens a web page whose address is fetched from the server, in one of two modes chosen by the
 * "type" extra. The value "1" requests a voucher-exchange URL using the cardNum extra, and any
 * other value requests the bookstore URL. initData sets the title, starts the request, then
 * configures the WebView. Each response callback parses the JSON with Gson and either loads the
 * entity's URL or shows the server message. MyWebViewClient keeps navigation inside the view for
 * http and https links only, and onDestroy releases the WebView.
 */
package com.selvobex.aversion3.main;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity2;
import com.selvobex.entity.PublicEntityCallback2;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 中油书店-代金券兑换
 */

public class BookshopActivity extends BaseActivity {
    @BindView(R.id.public_head_back)
    LinearLayout public_head_back;
    @BindView(R.id.public_head_title)
    TextView public_head_title;
    @BindView(R.id.wb_view)
    WebView wb_view;

    private int userId;
    private String type;
    private String cardNum;

    @Override
    protected int initContentView() {
        return R.layout.comm_webview;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        // Extras are read without a null check, so the launching intent must carry them. A missing
        // type gives null, which is not "1" and so selects the bookstore.
        type = getIntent().getExtras().getString("type");
        cardNum = getIntent().getExtras().getString("cardNum");
        if ("1".equals(type)) {
            public_head_title.setText("代金券兑换");
            //获取代金券兑换链接
            getCardcashUrl();
        } else {
            public_head_title.setText("中油书店");
            //获取中油书店链接
            getZystoreUrl();
        }


        wb_view.getSettings().setJavaScriptEnabled(true);
        wb_view.getSettings().setUseWideViewPort(true);
        wb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb_view.getSettings().setPluginState(WebSettings.PluginState.ON);
        wb_view.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 5.0以上默认不支持Mixed Content
            wb_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //不允许file协议下的js代码访问其他file协议的内容
            wb_view.getSettings().setAllowFileAccessFromFileURLs(false);
            wb_view.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        wb_view.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Sends userId and cardNum. A missing cardNum extra is passed on as null.
     */
    private void getCardcashUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("cardNum", cardNum);
        OkHttpUtils.get().url(Address.GETCARDCASHURL).params(params).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or parse error the exception message is logged and shown, and the
                // view stays blank.
                LogUtils.e(e.getMessage());
                ToastUtil.showWarning(BookshopActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String s, int id) {
                // The TypeToken keeps the generic EntityPublic type, so Gson builds entity as that
                // class rather than as a plain map.
                PublicEntity2<EntityPublic> response = new Gson().fromJson(s, new TypeToken<PublicEntity2<EntityPublic>>() {
                }.getType());
                String m = response.message;
                // On success the entity's url is loaded into the view; otherwise the server
                // message is shown.
                if (response.success) {
                    wb_view.loadUrl(response.entity.getUrl());
                } else {
                    ToastUtil.showWarning(BookshopActivity.this, m);
                }
            }
        });
    }

    /**
     * Same flow as getCardcashUrl, but it calls the bookstore endpoint and sends only userId.
     */
    private void getZystoreUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        OkHttpUtils.get().url(Address.GETZYSTOREURL).params(params).build().execute(new PublicEntityCallback2() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.getMessage());
                ToastUtil.showWarning(BookshopActivity.this, e.getMessage());
            }

            @Override
            public void onResponse(String s, int id) {
                PublicEntity2<EntityPublic> response = new Gson().fromJson(s, new TypeToken<PublicEntity2<EntityPublic>>() {
                }.getType());
                String m = response.message;
                if (response.success) {
                    wb_view.loadUrl(response.entity.getUrl());
                } else {
                    ToastUtil.showWarning(BookshopActivity.this, m);
                }
            }
        });
    }

    class MyWebViewClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上
                String url = request.getUrl().toString();
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
            } else {
                String url = request.toString();
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
            }
            // Returning true means the app handles every navigation, so links with other schemes
            // are dropped instead of opened.
            return true;
        }

        private boolean isWebUrl(String url) {
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @OnClick({R.id.public_head_back})
    void onBtnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, so the WebView is emptied before it is released.
        wb_view.removeAllViews();
        wb_view.destroy();
    }

    @Override
    protected void onDataReload() {

    }

}
