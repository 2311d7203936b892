/*
 * Shows a static introduction screen with a back button and the installed app's version name,
 * printed as "V " followed by the name.
 */
package com.selvobex.shiyou;

import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;

/**
 * 系统介绍
 */
public class MySettingIntroduceActivity extends BaseActivity {

    private TextView title, version;
    private LinearLayout back;
    private String name;

    @Override
    protected int initContentView() {
        return R.layout.act_setting_introduce;
    }

    @Override
    protected void initData() {
        back = (LinearLayout) findViewById(R.id.public_head_back);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText(R.string.system_introduce);

        version = (TextView) findViewById(R.id.version);

        try {
            // If this lookup throws, name stays null and the string concatenation below shows "V
            // null".
            name = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is set once in initData, so it shows the version read when the screen was
        // created.
        version.setText("V " + name);

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(view -> finish());
    }

    @Override
    protected void onDataReload() {

    }
}
