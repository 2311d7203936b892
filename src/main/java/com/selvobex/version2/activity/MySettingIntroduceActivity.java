/*
 * Shows the system introduction screen. It sets the title, shows the app's version name read from
 * the package manager, gives a close button and has an agreement row that opens
 * PrivacyAgreeActivity with type 1.
 */
package com.selvobex.version2.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvobex.base.BaseActivity;
import com.selvobex.mine.PrivacyAgreeActivity;
import com.selvobex.shiyou.R;

/**
 * 功能：系统介绍界面
 */
public class MySettingIntroduceActivity extends BaseActivity {
    @Override
    protected int initContentView() {
        return R.layout.act_setting_introduce;
    }

    @Override
    protected void initData() {
        // Views are found by hand here, with no field binding, so they exist only once initData
        // has run.
        set_agree = findViewById(R.id.set_agree);
        public_rigth_btn = findViewById(R.id.public_rigth_btn);
        title = findViewById(R.id.public_head_title);
        title.setText(R.string.system_introduce);
        version = (TextView) findViewById(R.id.version);
        try {
            // Looks up this app's own package; versionName is read from the result whichever flag
            // is passed.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            name = pinfo.versionName; //获得版本名
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label is the letter V and a space followed by the version name.
        version.setText("V " + name);
    }

    @Override
    protected void addListener() {
        public_rigth_btn.setOnClickListener(v -> {
            finish();
        });
        set_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // PrivacyAgreeActivity receives 1 under the key "type".
                bundle.putInt("type",1);
                openActivity(PrivacyAgreeActivity.class,bundle);
            }
        });
    }

    /**
     * Nothing to reload, because all content on this screen is local.
     */
    @Override
    protected void onDataReload() {

    }

    private Button public_rigth_btn;
    private TextView title;

    private TextView version;  //软件版本号
    private String name;   //版本号名

    private LinearLayout set_agree;//协议
}
