/*
 * Tracks login through LoginPrefs and hands out session objects chosen by the stored state. init
 * installs a checker and a state provider, and the synchronized isLoggedIn and getCurrentState
 * only delegate to them. login passes the activity to HostAPI.reLogin with a callback. On success
 * the callback stores the token, status 10, app id and account, then broadcasts
 * com.qq.reader.loginok with loginSuccess true; on failure it broadcasts loginSuccess false and an
 * error message. clearLoginState overwrites the stored key, status, info, name and the LOGIN
 * login_uin string with empty, null or -1 values.
 */
package com.qq.reader.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qq.reader.common.login.prefs.LoginPrefs;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.host.HostAPI;

import java.lang.ref.WeakReference;

/**
 * 登录状态管理器。
 *
 * - init(): 初始化内部 checker 和 provider
 * - clearLoginState(): 清空登录偏好
 * - login(): 触发 HostAPI.reLogin()
 * - isLoggedIn(): 委托 checker
 * - getCurrentState(): 委托 provider
 */
public class LoginManager {

    /**
     * Both are assigned in init, and isLoggedIn and getCurrentState dereference them without a
     * check, so init must run before either is called.
     */
    protected static StateProvider stateProvider;
    protected static LoginChecker loggedInChecker;
    /**
     * Holds the last session the provider built. A stored state other than -1 or 10 returns it
     * again, or null if neither value has been seen yet.
     */
    private static LoginSessionBase currentState;

    /**
     * 初始化登录管理器。
     */
    public static void init(Context ctx) {
        // True only for a state of exactly 10 with a non-empty uin: state 10 with uin "" gives
        // false, and state -1 returns before the uin is read.
        loggedInChecker = new LoginChecker() {
            @Override
            public boolean checkLoggedIn() {
                boolean loggedIn = false;
                int loginState = LoginPrefs.getLoginState();
                if (loginState != 10) {
                    return false;
                }
                if (LoginPrefs.getUin().length() > 0) {
                    loggedIn = true;
                }
                return loggedIn;
            }
        };

        // States -1 and 10 build a fresh session on each call, so values kept in fields of an
        // earlier session are not carried over.
        stateProvider = new StateProvider() {
            @Override
            public LoginSessionBase getState() {
                int loginState = LoginPrefs.getLoginState();
                // 其他状态值沿用上一次的会话对象
                switch (loginState) {
                    case -1:
                        currentState = new LoggedOutSession();
                        break;
                    case 10:
                        currentState = new LoggedInSession();
                        break;
                }
                return currentState;
            }
        };
    }

    /**
     * 清空登录偏好数据。
     */
    public static void clearLoginState() {
        // The profile values that LoginSessionBase writes to LOGIN_USER are left untouched.
        LoginPrefs.setLoginKey("");
        LoginPrefs.setLoginStatus(-1);
        LoginPrefs.setLoginInfo(null);
        LoginPrefs.setLoginName("");
        LoginPrefs.putString("LOGIN", "login_uin", "");
    }

    /**
     * 触发登录（HostAPI.reLogin），结果通过广播通知。
     * @return 总是 false
     */
    public static boolean login(Activity activity, boolean showLoginPage) {
        // showLoginPage is not read. The callback keeps only a weak reference to the application
        // context, not to the activity.
        HostAPI.reLogin(activity, new LoginCallbackImpl(activity.getApplication()));
        return false;
    }

    /**
     * 判断当前是否已登录。
     */
    public static synchronized boolean isLoggedIn() {
        return loggedInChecker.checkLoggedIn();
    }

    /**
     * 获取当前会话状态。
     */
    public static synchronized LoginSessionBase getCurrentState() {
        return stateProvider.getState();
    }

    // ========== 内部回调实现 ==========

    private static class LoginCallbackImpl implements HostAPI.LoginCallBack {
        /**
         * Set to null after the first broadcast, so one callback object sends at most one
         * broadcast.
         */
        private WeakReference<Context> contextRef;

        public LoginCallbackImpl(Context appContext) {
            contextRef = new WeakReference<>(appContext);
        }

        @Override
        public void sucess(String appId, String pToken) {
            // The login data is stored before the broadcast is sent.
            LoginPrefs.setLoginToken(pToken);
            LoginPrefs.setLoginStatus(10);
            LoginPrefs.setLoginAppId(appId);
            // The host's first value is its account (guid): the reader's uin, as setUser stores it.
            LoginPrefs.setAccount(appId);
            if (contextRef != null) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.qq.reader.loginok");
                broadcastIntent.putExtra("loginSuccess", true);
                contextRef.get().sendBroadcast(broadcastIntent);
                contextRef = null;
            }
        }

        @Override
        public void fail(String appId, String errorMsg) {
            // Nothing is written to LoginPrefs on failure.
            Log.e("HostAPI——LoginFailed", "登录鉴权失败" + appId);
            if (contextRef != null) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.qq.reader.loginok");
                broadcastIntent.putExtra("loginSuccess", false);
                // A null or empty host message becomes the default re-login text, so the errorMsg
                // extra is never empty.
                String msg = (errorMsg == null || errorMsg.equals(""))
                        ? "登录状态失效，请重新登录" : errorMsg;
                broadcastIntent.putExtra("errorMsg", msg);
                contextRef.get().sendBroadcast(broadcastIntent);
                contextRef = null;
            }
        }
    }

    /**
     * "isLoggedIn" 判断逻辑接口。
     */
    protected interface LoginChecker {
        boolean checkLoggedIn();
    }

    /**
     * "getCurrentState" 提供者接口。
     */
    protected interface StateProvider {
        LoginSessionBase getState();
    }
}
