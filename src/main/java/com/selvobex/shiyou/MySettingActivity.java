/*
 * Settings screen for changing the password, viewing the system introduction, checking for an app
 * update and logging out. Login state is the stored userId, where -1 means no user. initData hides
 * the logout button for -1, the password entry refuses to open for -1, and the logout dialog
 * writes -1 back. The update check reads the installed version name, fetches the latest version
 * from the server and compares the two. When the server's version is newer it shows a badge and,
 * if isVersion was set before the request, the update dialog.
 */
package com.selvobex.shiyou;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.selvobex.base.BaseActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.utils.UpdateDialogFragment;
import com.selvobex.version2.activity.MySettingPwdActivity;
import com.selvobex.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;

/**
 * 我的设置
 */
public class MySettingActivity extends BaseActivity {
    private TextView title;
    private LinearLayout back;

    private RelativeLayout updatePwd, introduce;
    private TextView exit;
    private PackageManager packageManager;
    private PackageInfo packageInfo;
    private String versionName;
    /**
     * Download URL and version number from the last successful update response; android_v is
     * compared with the installed versionName.
     */
    private String android_url, android_v;
    private int userId;
    private Dialog dialog;
    private LayoutInflater inflater;
    private RelativeLayout updataApp;
    /**
     * Set to true only by the update button, before the check starts. The response shows the
     * update dialog only when this is true.
     */
    private boolean isVersion;
    /**
     * Badge made visible when the server reports a newer version; nothing in this class hides it
     * again.
     */
    private ImageView updataImg;

    @Override
    protected int initContentView() {
        return R.layout.act_setting;
    }

    @Override
    protected void initData() {
        packageManager = this.getPackageManager();
        userId = (int) SharedPreferencesUtils.getParam(this, "userId", -1);
        back = (LinearLayout) findViewById(R.id.public_head_back);
        title = (TextView) findViewById(R.id.public_head_title);
        title.setText(R.string.my_set);
        updatePwd = (RelativeLayout) findViewById(R.id.set_pwd);
        introduce = (RelativeLayout) findViewById(R.id.set_introduce);
        exit = (TextView) findViewById(R.id.set_exit);
        updataApp = (RelativeLayout) findViewById(R.id.set_updata);
        updataImg = (ImageView) findViewById(R.id.updataImg);


        if (userId == -1) {
            exit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addListener() {
        // throttleFirst passes the first tap and drops any further taps for one second, so quick
        // repeated taps start one version request instead of several.
        RxView.clicks(updataApp).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        isVersion = true;
                        // Passing true marks the check as manual, which allows the "no new
                        // version" toast when the server version is not newer.
                        detectionVersionsUpDate(true);
                    }
                });
        back.setOnClickListener(view -> finish());
        updatePwd.setOnClickListener(view -> {
            // -1 is the value read when no userId is stored, and logout writes it back, so it is
            // treated as signed out.
            if (userId != -1) {
                openActivity(MySettingPwdActivity.class);
            } else {
                ToastUtil.showWarning(MySettingActivity.this, "请先登录");
            }

        });

        introduce.setOnClickListener(view -> openActivity(MySettingIntroduceActivity.class));

        exit.setOnClickListener(view -> showDialog());
    }

    @Override
    protected void onDataReload() {

    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_show_book, null);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); //为获取屏幕宽
        // The division is done first, as integer division. A 1080-pixel-wide screen gives 1080 / 3
        // * 2 = 720, and a 1000-pixel screen gives 333 * 2 = 666.
        int dialogwidith = d.getWidth() / 3 * 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = dialogwidith;
        v.setLayoutParams(layoutParams);

        dialog = new Dialog(this, R.style.custom_dialog);
        dialog.setContentView(v);
        // Touching outside does not dismiss the dialog, so the user must pick confirm or cancel.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        LinearLayout sure = (LinearLayout) v.findViewById(R.id.dialog_linear_sure);
        TextView textView = (TextView) v.findViewById(R.id.texttitles);
        textView.setText("确定退出登录?");
        sure.setOnClickListener(view -> {
            // Logging out only overwrites the stored userId with -1. The exit button is hidden
            // right away because there is no longer anyone to log out.
            SharedPreferencesUtils.setParam(MySettingActivity.this, "userId", -1);
            exit.setVisibility(View.GONE);
            Toast.makeText(MySettingActivity.this, "退出成功", Toast.LENGTH_SHORT).show();

            dialog.cancel();
        });
        LinearLayout concelLinear = (LinearLayout) v.findViewById(R.id.dialog_linear_cancle);
        concelLinear.setOnClickListener(view -> dialog.cancel());
    }

    /**
     * Fetches the latest version info from the server and compares it with the installed version.
     * isManual[0] decides whether the user is told when no update exists.
     */
    private void detectionVersionsUpDate(final boolean... isManual) {
        try {
            // If reading the package info fails, versionName stays unchanged, and it is null on
            // the first call. That value is then passed to compareVersion.
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.get()
                .url(Address.UPDATAINFO)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showWarning(MySettingActivity.this, "加载失败请重试");
                    }

                    @Override
                    public void onResponse(PublicEntity entity, int i) {
                        if (TextUtils.isEmpty(entity.toString())) return;
                        if (entity.isSuccess()) {
                            EntityPublic bean = entity.getEntity();
                            android_url = bean.getDownloadUrl();
                            android_v = bean.getVersionNo();
                            // Only a result of -1 counts as an update below. Any other result, or
                            // an empty server version, falls to the no-update branch.
                            int result = ValidateUtil.compareVersion(versionName, android_v);
                            if (!TextUtils.isEmpty(android_v) && result == -1) {
                                updataImg.setVisibility(View.VISIBLE);
                                if (isVersion) {
                                    // The dialog needs a download URL; with an empty URL only the
                                    // badge is shown.
                                    if (!TextUtils.isEmpty(android_url))
                                        showUpdateInfo();
                                }
                            } else {
                                if (isManual[0])
                                    ToastUtil.showWarning(MySettingActivity.this, "目前没有发现新版本");
                            }
                        }
                    }
                });
    }

    private void showUpdateInfo() {
        UpdateDialogFragment updateDialog = new UpdateDialogFragment();
        updateDialog.show(getSupportFragmentManager(), "dialog");
    }
}
