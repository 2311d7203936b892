/*
 * A base activity that reads its starting intent once in onCreate and either handles a deep-link
 * URI or uses an integer key_action to call overridable hooks. For most actions it then finishes
 * itself. To launch the reader, launchReaderAndUpdate calls
 * ZYReaderPluginApi.installPluginAndCheckUpdate. Its PluginInstallListener calls launchReader
 * after a successful install, while PluginUpdateListener updates the shared loading dialog. Both
 * listeners hold the activity weakly and read its mIsPluginInstalled flag; once that flag is set,
 * update callbacks stop touching the dialog. The loading dialog's dismiss listener is this
 * activity, so dismissing the dialog also finishes the activity.
 */
package com.dalralia.plug.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.dalralia.plug.api.ZYReaderPluginApi;
import com.dalralia.plug.tools.ErrorReporter;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.tools.Tools;
import com.dalralia.plug.utils.PlugMsg;
import com.dalralia.plug.utils.SchemeUtil;

import dialogs.LoadingDialog;
import dialogs.PermissionDialog;

import java.lang.ref.WeakReference;
import java.util.Set;

public abstract class AbsZYReaderActivity extends Activity implements DialogInterface.OnDismissListener {
    public static final String VALUE_CATEGORY_LAUNCH = Intent.CATEGORY_LAUNCHER;
    public static final String VALUE_FROM_LAUNCH = Intent.ACTION_VIEW;
    private static final String KEY_LOGIN_PLATFORM = "KEY_LOGIN_PLATFORM";
    public static final String KEY_PHONE = "KEY_PHONE";
    /**
     * Set only by PluginInstallListener.onInstall on success. PluginUpdateListener checks it so
     * that it stops showing or dismissing the loading dialog after the install.
     */
    private boolean mIsPluginInstalled;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading; null means no dialog
     * is held.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Created on first use and reused for later permission prompts.
     */
    private PermissionDialog mPermissionDialog;

    /**
     * Does nothing when getOnShortCutCallback returns null. Otherwise the shortcut targets the
     * runtime subclass name, so tapping it reopens that concrete activity.
     */
    private void createShortCut() {
        OnShortCutCallback callback = getOnShortCutCallback();
        if (callback == null) {
            return;
        }
        String shortCutName = callback.getShortCutName();
        String className = this.getClass().getName();
        int shortCutResId = callback.getShortCutResId();
        LOG.d("iReaderPro-plugin", "createShortCut shortCutName: " + shortCutName + " className: " + className);
        createShortcut(this, shortCutName, className, shortCutResId);
    }

    /**
     * Builds a new listener on each call; it keeps only a weak reference to this activity.
     */
    private PluginUpdateListener getPluginUpdateListener() {
        return new PluginUpdateListener(this);
    }

    /**
     * Reached from PluginInstallListener.onError for the missing-storage-permission code. A
     * non-empty msg shows a toast and dismisses the loading state, which finishes the activity. An
     * empty msg opens the permission dialog instead, and dismissing that dialog also ends in
     * dismissLoading.
     */
    private void handlePermissionDelay(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Tools.showToast(AbsZYReaderActivity.this, "没有读写sdcard权限");
            dismissLoading();
            return;
        }

        showNecessaryPermissonDialog();
    }

    /**
     * Each account value is taken from the subclass hook first. The URI query parameter is used
     * only when the hook returns an empty value.
     */
    private void handleScheme(Intent it) {
        LOG.d("iReaderPro-plugin", "handleScheme launchReaderAndUpdate");
        Uri uri = it.getData();
        String uid = getUid();
        if (TextUtils.isEmpty(uid)) {
            uid = uri.getQueryParameter("uid");
        }
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            token = uri.getQueryParameter("token");
        }
        String platform = getPlatform();
        if (TextUtils.isEmpty(platform)) {
            platform = uri.getQueryParameter("platform");
        }
        String accountExt = getAccountExt();
        if (TextUtils.isEmpty(accountExt)) {
            // When the hook gives no account extension, one is built from every query parameter
            // whose name starts with zyext_, dropping that six-character prefix. For example
            // ?zyext_a=1&x=2&zyext_b=3 yields a=1&b=3, in the order of the returned name set.
            Set<String> set = uri.getQueryParameterNames();
            for (String key : set) {
                if (key.startsWith("zyext_")) {
                    // The & is inserted only between pairs, never before the first one.
                    if (!TextUtils.isEmpty(accountExt)) {
                        accountExt = accountExt + "&";
                    }
                    String query = uri.getQueryParameter(key);
                    // getQueryParameter returns the decoded value, and it is appended as is,
                    // without re-encoding.
                    accountExt = accountExt + key.substring(6) + "=" + query;
                }
            }
        }

        // The URI is kept so launchReader can pass it to the plugin API.
        launchReaderAndUpdate(uid, token, platform, accountExt, uri);
    }

    /**
     * Called once from onCreate. A null intent finishes at once, and a deep-link intent goes to
     * handleScheme. Otherwise key_action, which defaults to 0 when absent, picks the case. Cases
     * 501, 502 and 503 return without finishing and leave the activity open for that flow;
     * onAuthorizeSuccess, onAuthorizeFailed, onPaySuccess and onPayFailed each call finish
     * themselves. Every other case, including unknown codes, falls through to the finish at the
     * end.
     */
    private void initAction() {
        Intent it = getIntent();
        LOG.d("iReaderPro-plugin", "initAction intent null: " + (it == null));
        if (it == null) {
            finish();
            return;
        }

        if (SchemeUtil.isScheme(it)) {
            handleScheme(it);
            return;
        }
        int action = it.getIntExtra("key_action", 0);
        LOG.d("pay2", "initAction action: " + action);
        switch (action) {
            case 500:
                // With the default null callback this does nothing before the final finish.
                createShortCut();
                break;
            case 501:
                onAccountAuthorize();
                return;
            case 502:
                String uid = it.getStringExtra("uid");
                String token = it.getStringExtra("token");
                String platform = it.getStringExtra("platform");
                String accountExta = it.getStringExtra("");
                // uri is null on this path. launchReaderAndUpdate still needs a non-empty uid and
                // platform; without them it reports and finishes.
                launchReaderAndUpdate(uid, token, platform, accountExta, null);
                return;
            case 503:
                String orderId = it.getStringExtra("orderId");
                // The value stored under the amount key is passed as onPay's second argument.
                String bookCoverUrl = it.getStringExtra("amount");
                Bundle extra = it.getBundleExtra("");
                String bookId = "";
                String bookName = "";
                // bookId and bookName stay empty when the bundle or its keys are absent.
                if (extra != null) {
                    bookId = extra.getString("bookId", "");
                    bookName = extra.getString("bookName", "");
                }
                onPay(orderId, bookCoverUrl, bookId, bookName);
                return;
            case 504:
                int bookIdInt = it.getIntExtra("bookId", 0);
                // A missing or non-positive bookId skips the call. A bookType of 26 or 27 makes
                // isVoiceBook true.
                if (bookIdInt > 0) {
                    int bookType = it.getIntExtra("bookType", 0);
                    boolean isVoice = bookType == 27 || bookType == 26;
                    addToBookshelf(bookIdInt, isVoice);
                }
                break;
            case 505:
                int[] arrayBookId = it.getIntArrayExtra("arrayBookId");
                int[] arrayVoiceId = it.getIntArrayExtra("arrayVoiceId");
                // The hook runs when at least one array is non-empty, and the other array may
                // still be null, for example (null, {7}).
                if ((arrayBookId != null && arrayBookId.length > 0) || (arrayVoiceId != null && arrayVoiceId.length > 0)) {
                    removeFromBookshelf(arrayBookId, arrayVoiceId);
                }
                break;
            case 506:
                String localBookId = it.getStringExtra("bookId");
                int readAction = it.getIntExtra("readOrPlayAction", 0);
                // readOrPlayAction 3 calls the resume hook with lastPauseTimestamp (0 when
                // absent), 4 calls the pause hook, and any other value does nothing.
                switch (readAction) {
                    case 3:
                        long lastPauseTimestamp = it.getLongExtra("lastPauseTimestamp", 0);
                        onBookReadingPageResume(localBookId, lastPauseTimestamp);
                        break;
                    case 4:
                        onBookReadingPagePause(localBookId);
                        break;
                    default:
                        break;
                }
                break;
            case 507:
                int playBookId = it.getIntExtra("bookId", 0);
                int playAction = it.getIntExtra("readOrPlayAction", 0);
                // Here 1 means play and 2 means pause. The book id is an int, unlike the String id
                // used in case 506.
                switch (playAction) {
                    case 1:
                        String bookCoverUrlforPlay = it.getStringExtra("bookCoverUrl");
                        onVoicePlay(playBookId, bookCoverUrlforPlay);
                        break;
                    case 2:
                        onVoicePause(playBookId);
                        break;
                    default:
                        break;
                }
                break;
            case 508:
                String hostFlag = it.getStringExtra("hostFlag");
                String readPosition = it.getStringExtra("readPosition");
                localEpubReadPosition(hostFlag, readPosition);
                break;
            default:
                break;
        }
        finish();
    }

    private boolean isActivityValid() {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !this.isDestroyed() && !this.isFinishing();
        }

        return !this.isFinishing();
    }

    private boolean isFromLaunch(Intent it) {
        if (it == null) {
            return false;
        }
        String action = it.getAction();
        LOG.d("iReaderPro-plugin", "isFromLaunch action: " + action);
        return TextUtils.equals(VALUE_FROM_LAUNCH, action);
    }

    /**
     * Dismisses the loading state first, then asks the plugin API to launch with the account data.
     * The onLaunchPlugin callback copies this activity's extras and data onto the launch intent,
     * lets a subclass adjust it, and then sets from to desktop.
     */
    private void launchReader(Uri uri, String uid, String token, String platform, String accountExt) {
        dismissLoading();
        ZYReaderPluginApi.launchReader(AbsZYReaderActivity.this, uri, new ZYReaderPluginApi.OnLaunchPluginCallback() {
            @Override
            public int[] onGetLaunchAnimResIdArr() {
                return null;
            }

            @Override
            public void onPluginNotInstall() {

            }

            @Override
            public void onPluginInstalling() {

            }

            @Override
            public void onLaunchPlugin(Intent launchIntent) {
                // getIntent returns this activity's starting intent, so deep-link data and action
                // extras are passed on to the plugin.
                Intent it = getIntent();
                if (it != null && launchIntent != null) {
                    if (it.getExtras() != null) {
                        launchIntent.putExtras(it.getExtras());
                    }
                    if (it.getData() != null) {
                        launchIntent.setData(it.getData());
                    }
                }
                // The hook runs before the from extra is written, so any from value a subclass
                // sets here is overwritten.
                onPostLaunchPlugin(launchIntent);
                launchIntent.putExtra("from", "desktop");
            }

            @Override
            public void onError(int errCode, String msg) {
                // Launch errors are only logged; nothing here finishes the activity or tells the
                // user.
                LOG.e("iReaderPro-plugin", "error code: " + errCode + " msg: " + msg);
            }

            @Override
            public void onLaunchComplete() {
                // Passes the event on to the subclass hook of the same name.
                AbsZYReaderActivity.this.onLaunchComplete();
            }
        }, uid, token, platform, accountExt);
    }

    private void launchReaderAndUpdate(String uid, String token, String platform, String accountExt, Uri uri) {
        // the token is a credential, so only its presence is logged
        LOG.d("iReaderPro-plugin", "launchReaderAndUpdate uid: " + uid + ", platform: " + platform + ""
                + accountExt + ", token: " + (TextUtils.isEmpty(token) ? "" : "***"));
        // Needs a non-empty uid and platform; token may be empty. The loading dialog is shown up
        // front only when the plugin is not installed yet; otherwise only the listener callbacks
        // show it.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(platform)) {
            if (!ZYReaderPluginApi.isPluginInstalled()) {
                showLoading(getInstallingTips());
            }
            ZYReaderPluginApi.installPluginAndCheckUpdate(AbsZYReaderActivity.this, getPluginInstallListener(uid, token, platform, accountExt, uri), getPluginUpdateListener());
        } else {
            // Missing account data ends the activity without launching anything.
            ErrorReporter.report("");
            finish();
        }
    }

    protected void addToBookshelf(int bookId, boolean isVoiceBook) {

    }

    protected String getAccountExt() {
        return "";
    }

    /**
     * Sends the legacy launcher install-shortcut broadcast with the standard name, icon and intent
     * extras. The inner intent opens className inside this app's package.
     */
    protected void createShortcut(Context context, String shortCutName, String className, int iconId) {
        Intent shortCut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, iconId);
        Intent shortCutIntent = new Intent();
        shortCutIntent.setClassName(context, className);
        shortCut.putExtra("android.intent.extra.shortcut.NAME", shortCutName);
        shortCut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconRes);
        shortCut.putExtra("android.intent.extra.shortcut.INTENT", shortCutIntent);
        context.sendBroadcast(shortCut);
    }

    /**
     * Ends the activity in both branches. A showing dialog is dismissed, and its dismiss listener,
     * this activity, calls finish; with no showing dialog, finish is called directly. Setting the
     * field to null makes the next showLoading build a new dialog.
     */
    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        } else {
            finish();
        }
        mLoadingDialog = null;
    }

    protected String getDownloadingTips() {
        return "";
    }

    protected String getInstallingTips() {
        return "";
    }

    protected OnShortCutCallback getOnShortCutCallback() {
        return null;
    }

    protected String getPlatform() {
        return "";
    }

    /**
     * Overridable so a subclass can supply its own listener. The default keeps the account data
     * and URI for launchReader.
     */
    protected PluginInstallListener getPluginInstallListener(String uid, String token, String platform, String accountExt, Uri mUri) {
        return new PluginInstallListener(this, uid, token, platform, accountExt, mUri);
    }

    protected String getToken() {
        return "";
    }

    protected String getUid() {
        return "";
    }

    public boolean isNeedBindAccount() {
        return true;
    }

    @Override
    public void finish() {
        LOG.d("iReaderPro-plugin", "service2 activity finish");
        super.finish();
        // Passing 0, 0 right after finishing turns off the closing animation.
        overridePendingTransition(0, 0);
    }

    protected boolean isShowLoading() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    protected void localEpubReadPosition(String hostFlag, String position) {

    }

    /**
     * Checked in onCreate before the window is set up.
     */
    public boolean needFullScreen() {
        return true;
    }

    protected void onAccountAuthorize() {
    }

    protected void onAuthorizeFailed() {
        finish();
    }

    /**
     * Hands the credentials back to the caller with RESULT_OK.
     */
    protected void onAuthorizeSuccess(String uid, String token) {
        Intent it = new Intent();
        it.putExtra("uid", uid);
        it.putExtra("token", token);
        setResult(RESULT_OK, it);
        finish();
    }

    protected void onBookReadingPagePause(String bookId) {

    }

    protected void onBookReadingPageResume(String bookId, long lastPauseTimestamp) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this step comes first
        // in onCreate.
        if (needFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // Dispatch runs after super.onCreate so the activity is fully created before it finishes
        // or shows dialogs.
        initAction();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    protected void onLaunchComplete() {

    }

    @Deprecated
    public void onPay(String orderId, String bookCoverUrl) {

    }

    public void onPay(String orderId, String bookCoverUrl, String bookId, String bookName) {

    }

    /**
     * A failure is also returned with RESULT_OK. The caller tells the two apart by the code extra,
     * which onPaySuccess sets to 0.
     */
    public void onPayFailed(int code, String msg) {
        final Intent intent = new Intent();
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onPaySuccess() {
        final Intent intent = new Intent();
        intent.putExtra("code", 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onPostLaunchPlugin(Intent it) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are passed to the plugin API; the permission
        // names are not.
        ZYReaderPluginApi.onRequestPermissionsResult(requestCode, grantResults);
    }

    protected void onVoicePause(int bookId) {
    }

    protected void onVoicePlay(int bookId, String bookCoverUrl) {
    }

    protected void removeFromBookshelf(int[] bookId, int[] voiceBookId) {

    }

    /**
     * Keeps one dialog that cannot be cancelled by a touch outside it. Each call only updates the
     * message, so progress callbacks can call this again and again. Calls made while the activity
     * is finishing or destroyed are ignored.
     */
    protected void showLoading(String msg) {
        if (!isActivityValid()) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setOnDismissListener(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.setMessage(msg);
        }
    }

    /**
     * The dialog object is reused. Its dismissal calls dismissLoading, which finishes the
     * activity.
     */
    protected void showNecessaryPermissonDialog() {
        if (mPermissionDialog == null) {
            mPermissionDialog = new PermissionDialog();
        }
        mPermissionDialog.show(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissLoading();
            }
        });
    }

    /**
     * Returned by getOnShortCutCallback. The resource id is passed to
     * ShortcutIconResource.fromContext as the shortcut icon.
     */
    public interface OnShortCutCallback {
        String getShortCutName();

        int getShortCutResId();
    }

    /**
     * Holds the activity weakly so that a pending install callback does not keep it alive. It
     * keeps the account data until onInstall succeeds.
     */
    static class PluginInstallListener implements ZYReaderPluginApi.OnPluginInstallListener {
        public WeakReference<AbsZYReaderActivity> activityRef;
        private String accountExt;
        private String platform;
        private String token;
        private String uid;
        private Uri uri;

        public PluginInstallListener(AbsZYReaderActivity activity, String uid, String token, String platform, String accountExt, Uri mUri) {
            activityRef = new WeakReference<>(activity);
            this.uid = uid;
            this.token = token;
            this.platform = platform;
            this.accountExt = accountExt;
            this.uri = mUri;
        }

        /**
         * True only while the activity object has not been collected; the activity may already be
         * finishing.
         */
        public boolean isActivityAlive() {
            return activityRef.get() != null;
        }

        @Override
        public void onError(int err, String msg) {
            LOG.e("iReaderPro-plugin", "ireader installPlugin onError code: " + err + " msg: " + PlugMsg.getMsg(err));
            // Only the missing-storage-permission code is handled; other codes are just logged.
            if (err == PlugMsg.CODE_NO_STORAGE_PERMISSION && isActivityAlive()) {
                activityRef.get().handlePermissionDelay(msg);
            }
        }

        @Override
        public void onHasNoPluginFile() {
            LOG.e("iReaderPro-plugin", "ireader installPlugin onHasNoPluginFile");
        }

        @Override
        public void onHasUpdate() {
            // Shows the installing tips in the loading dialog.
            if (isActivityAlive()) {
                activityRef.get().showLoading(activityRef.get().getInstallingTips());
            }
        }

        @Override
        public void onInstall(boolean isSuccess) {
            LOG.d("iReaderPro-plugin", "ireader installPlugin onInstall isDone: " + isSuccess + " isAttached: " + isActivityAlive());
            // On success, the flag is set first so later update callbacks leave the dialog alone.
            // Then the loading state is dismissed and the reader is launched with the stored
            // account data. A failed install does nothing here.
            if (isSuccess && isActivityAlive()) {
                activityRef.get().mIsPluginInstalled = true;
                activityRef.get().dismissLoading();
                activityRef.get().launchReader(uri, uid, token, platform, accountExt);
            }
        }
    }

    /**
     * Updates the loading dialog during the online update check and download. Each UI step is
     * skipped once the activity has been collected or mIsPluginInstalled is set.
     */
    static class PluginUpdateListener implements ZYReaderPluginApi.OnPluginUpdateListener {
        private WeakReference<AbsZYReaderActivity> activityRef;

        public PluginUpdateListener(AbsZYReaderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private boolean isActivityAlive() {
            return activityRef.get() != null;
        }

        @Override
        public void onCheckUpdateStart() {
            LOG.d("iReaderPro-plugin", "onCheckUpdateStart");
            if (isActivityAlive() && !activityRef.get().mIsPluginInstalled) {
                activityRef.get().showLoading("开始检查更新");
            }
        }

        @Override
        public void onDownloadStart() {
            LOG.d("iReaderPro-plugin", "onDownloadStart");
            if (isActivityAlive() && !activityRef.get().mIsPluginInstalled) {
                activityRef.get().showLoading("");
            }
        }

        @Override
        public void onDownloadSuccess() {
            LOG.d("iReaderPro-plugin", "onDownloadSuccess");
            if (isActivityAlive() && !activityRef.get().mIsPluginInstalled) {
                activityRef.get().showLoading(activityRef.get().getInstallingTips());
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            if (isActivityAlive() && !activityRef.get().mIsPluginInstalled) {
                // The toast shows the raw error code and message.
                String errMsg = "code: " + errCode + " msg: " + msg;
                Tools.showToast(activityRef.get(), errMsg);
            }
            LOG.e("iReaderPro-plugin", "plugin online update onError code: " + errCode + " msg: " + msg);
        }

        @Override
        public void onHasUpdate(int plugVer) {
            LOG.d("iReaderPro-plugin", "onHasUpdate version: " + plugVer);
        }

        @Override
        public void onNoUpdate() {
            LOG.d("iReaderPro-plugin", "onNoUpdate");
        }

        @Override
        public void onProgressChange(long total, long current) {
            if (isActivityAlive() && !activityRef.get().mIsPluginInstalled) {
                // Each progress event rewrites the dialog text as the downloading tips, a colon
                // and the rate. Tools.getRate takes current first and total second, the reverse of
                // this method's parameter order.
                String rate = Tools.getRate(current, total);
                String tips = activityRef.get().getDownloadingTips() + ": " + rate;
                activityRef.get().showLoading(tips);
            }
        }

        @Override
        public void onProgressFinish() {
            if (isActivityAlive() && !activityRef.get().mIsPluginInstalled) {
                // dismissLoading already leads to finish, either through the dialog listener or
                // directly; the explicit finish follows either way.
                activityRef.get().dismissLoading();
                activityRef.get().finish();
            }
        }
    }
}
