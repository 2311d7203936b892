/*
 * Shows one statement page in a WebView. The page is chosen by the "type" string extra of the
 * launching intent, and the header back button closes the screen.
 */
package com.selvobex.shiyou;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;
    private WebView webview;
    private String type;
    @Override
    protected void onDataReload() {
    }

    @Override
    protected int initContentView() {
        return R.layout.act_agreement;
    }

    @Override
    protected void initData() {
        // This must run first, because the branch below reads type. The launching intent has to
        // carry the "type" extra.
        getMesage();
        title=findViewById(R.id.public_head_title);
        back=findViewById(R.id.public_head_back);
        title.setText("");
        webview=findViewById(R.id.webview);
        String url = "";

        // Only "register" sets a header title; every other type leaves it blank. Any value other
        // than "register" or "community" loads the disclaimer page.
        if (type.equals("register")){
            title.setText("用户注册协议");
            url = "http://reader.example/static/statement/protocol.html";
        }else  if (type.equals("community")){
            //社区文明公约
            url = "http://reader.example/static/statement/community-guide.html";
        }else {
            //免责声明
            url = "http://reader.example/static/statement/disclaimer.html";
        }
        webview.loadUrl(url);
    }

    private void getMesage() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> {
            finish();
        });
    }
}
