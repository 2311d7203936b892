/*
 * Base activity that writes screen measurements into shared static config, owns a ReaderHandler
 * whose messages it filters before subclasses see them, and reacts to login broadcasts. onCreate
 * fills DisplayConfig and CommonConstants, then builds the handler and status bar helper, then
 * registers two receivers that onDestroy unregisters. The login-state receiver raises a relogin
 * dialog only while isResumed is true (set in onResume, cleared in onPause), and raises an overdue
 * dialog regardless of that flag. The login-success receiver runs the one-shot loginCallback and
 * then clears it. Subclasses override dispatchMessage to handle handler messages.
 */
package com.qq.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.qq.reader.common.config.CommonConstants;
import com.qq.reader.common.callback.IntCallback;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.common.utils.StatusBarConfig;
import com.qq.reader.common.utils.StatusBarHelper;
import com.qq.reader.core.config.DisplayConfig;
import com.qq.reader.core.utils.ReaderHandler;
import com.qq.reader.core.utils.ScreenUtils;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BaseDialog;
import com.qq.reader.view.ReaderAlertDialog;

public class ReaderBaseActivity extends BranchBaseActivity implements Handler.Callback {
    /**
     * The dialogs are kept in fields so repeated broadcasts reuse the visible dialog instead of
     * stacking copies, and so onDestroy can dismiss them before the window goes away.
     */
    private BaseDialog reloginDialog;
    private BaseDialog overdueDialog;

    public boolean needsRelayout = false;

    /**
     * One-shot callback: setLoginCallback stores it, the next successful login broadcast invokes
     * it with 1, and then it is nulled so a later login does not fire it again.
     */
    public IntCallback loginCallback;

    private boolean isResumed;//是否处于前台

    private StatusBarHelper statusBarHelper = null;

    /**
     * 接收登录状态改变广播
     */
    BroadcastReceiver loginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CommonConstants.LOGIN_STATE_ACTION.equals(action)) {
                // A missing isLogin extra defaults to true, so only an explicit false means logged
                // out; the dialog is skipped while the activity is in the background.
                if (!intent.getBooleanExtra("isLogin", true)) {
                    if(isResumed) {
                        showReloginDialog();
                    }
                }
                // This check is independent of the one above, so a single intent can raise both
                // dialogs, and this one shows even when the activity is not resumed.
                if (intent.getBooleanExtra("overdue", false)) {
                    showOverdueDialog();
                }
            }
        }
    };

    protected ReaderHandler messageHandler;

       @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Runs before the handler and status bar helper are built, so DisplayConfig.statusBarHeight
        // is already set when onResume reads it.
        initDisplayMetrics();

        messageHandler = new ReaderHandler(this);

        statusBarHelper = new StatusBarHelper(this, true);

        IntentFilter intentFilter = new IntentFilter(CommonConstants.LOGIN_STATE_ACTION);
        registerAppReceiver(loginStateReceiver, intentFilter);
        IntentFilter filter = new IntentFilter("com.qq.reader.loginok");
        registerAppReceiver(loginSuccessReceiver, filter);
    }

    /**
     * On API 33+ (TIRAMISU) the receivers are registered as not exported, so only broadcasts from
     * within the app reach them; older versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onCreate are unregistered here, and each dialog is
        // dismissed only if it is still showing.
        unregisterReceiver(loginStateReceiver);
        if (reloginDialog != null && reloginDialog.isShowing()) {
            reloginDialog.dismiss();
        }
        if (overdueDialog != null && overdueDialog.isShowing()) {
            overdueDialog.dismiss();
        }
        unregisterReceiver(loginSuccessReceiver);
    }


    protected void showReloginDialog() {
        // Returns early while a relogin dialog is showing, so repeated logout broadcasts do not
        // stack dialogs; a dismissed old instance is simply replaced.
        if (reloginDialog != null && reloginDialog.isShowing()) {
            return;
        }
        ReaderAlertDialog.Builder dialogLaunch = new ReaderAlertDialog.Builder(this);
        dialogLaunch.setTitle(R.string.history_dialog_tip).setMessage(R.string.login_failed_re_login).setPositiveButton(R.string.go_login, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goLogin();
            }
        });
        reloginDialog = dialogLaunch.create();
        // Not cancelable, so the go-login button, which calls goLogin, is the only way to leave
        // the dialog.
        reloginDialog.setCancelable(false);
        reloginDialog.show();
    }


    protected void showOverdueDialog() {
        if (overdueDialog != null && overdueDialog.isShowing()) {
            return;
        }
        ReaderAlertDialog.Builder dialogLaunch = new ReaderAlertDialog.Builder(this);
        dialogLaunch.setTitle(R.string.history_dialog_tip).setMessage(R.string.server_overdue).setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Acknowledging the notice finishes this activity; the dialog cannot be cancelled
                // any other way.
                finish();
            }
        });
        overdueDialog = dialogLaunch.create();
        overdueDialog.setCancelable(false);
        overdueDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (statusBarHelper != null) {
            // On API 22+ (LOLLIPOP_MR1), when the window's status bar color equals this fixed
            // value, content is padded down by the status bar height measured in
            // initDisplayMetrics; otherwise padding is 0. The default style is applied after
            // either choice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && getWindow().getStatusBarColor() == -8421505) {
                statusBarHelper.setTopPadding(DisplayConfig.statusBarHeight);
            } else {
                statusBarHelper.setTopPadding(0);
            }
            statusBarHelper.applyDefaultStyle();
        }
    }

    /**
     * 应用状态栏规则
     */
    protected void applyStatusBarState() {
        // Unlike onResume, this has no null check, so call it only after onCreate has built the
        // helper.
        if (!StatusBarConfig.useDefaultStyle) {
            statusBarHelper.applyCustomStyle();
        } else {
            statusBarHelper.applyDefaultStyle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }


    /**
     * 方便获取ApplicationContext
     */
    public Context getAppContext() {
        return getApplicationContext();
    }

    public Handler getHandler() {
        return messageHandler;
    }

    /**
     * 初始化widthPixels, hightPixels
     */
    protected int initDisplayMetrics() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        DisplayConfig.screenWidth = dm.widthPixels;
        DisplayConfig.screenHeight = dm.heightPixels;
        DisplayConfig.density = dm.density;
        // densityDpi is rebuilt from density, e.g. density 2.75 gives (int) (160 × 2.75) = 440.
        DisplayConfig.densityDpi = (int) (160f * dm.density);
        DisplayConfig.statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        DisplayConfig.navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);

        // These values are static and shared, so each activity's onCreate overwrites them with the
        // current display.
        CommonConstants.lineSpacing = DeviceUtils.dpToPx(18.0f);
        // For example, if 14 dp converts to 42 px, a 1080 px-wide screen gives 1080 / 42, about 25
        // characters per line.
        CommonConstants.charsPerLine = DisplayConfig.screenWidth / DeviceUtils.dpToPx(14.0f);
        // The longer side is used so the result does not depend on orientation; every branch
        // assigns 15, so screens whose longer side is at least 800 px get 15 and smaller ones keep
        // the existing value.
        int maxScreenSize = Math.max(DisplayConfig.screenWidth, DisplayConfig.screenHeight);
        if (maxScreenSize >= 1180) {
            CommonConstants.bottomMargin = 15;
        } else if (maxScreenSize >= 960) {
            CommonConstants.bottomMargin = 15;
        } else if (maxScreenSize >= 800) {
            CommonConstants.bottomMargin = 15;
        }
        // Returns the width in pixels; onCreate ignores the result.
        return dm.widthPixels;
    }


    public void goLogin() {
        LoginManager.login(this, true);
    }

    public void setLoginCallback(IntCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing loginSuccess extra counts as failure, and the errorMsg extra is then shown
            // as a toast.
            final boolean isSuccess = intent.getBooleanExtra("loginSuccess", false);
            String msg = intent.getStringExtra("errorMsg");
            if (isSuccess) {
                if (loginCallback != null) {
                    loginCallback.accept(1);
                }
                // Cleared even when no callback was set, so each callback fires at most once; on
                // failure it stays registered for a later success.
                loginCallback = null;
            } else {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void setFullScreenMode(boolean isFullScreen) {

    }

    public boolean isInMultiWindow() {
        // Multi-window mode exists from API 24 (N); earlier versions always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isInMultiWindowMode();
        } else {
            return false;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once the activity is finishing, messages are consumed by returning true without reaching
        // dispatchMessage, so subclasses do not act on a closing screen.
        if (!isActivityAlive()) {
            return true;
        }

        return dispatchMessage(msg);
    }

    public boolean isActivityAlive() {
        return !isFinishing();
    }

    /**
     * The default handles nothing and returns false; subclasses override it to process messages
     * and return true when they handle one.
     */
    protected boolean dispatchMessage(Message msg) {
        return false;
    }

}
