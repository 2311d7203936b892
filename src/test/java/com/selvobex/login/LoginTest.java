/*
 * Drives the login screen, and the forgotten-password and set-password screens it leads to, under
 * Robolectric against a TestServer started once for the class. Each test fills the real fields,
 * clicks the real buttons and, where a reply comes asynchronously, waits with Wait.until. It then
 * checks the stored preferences, the sticky EventBus event, the latest toast, or the next started
 * intent. Users are created on the server with their password already passed through
 * AES256Encryption.encrypt, the same form the sign-up hand-over puts in its intent. Each test uses
 * its own mobile number, so records left by earlier tests do not match.
 */
package com.selvobex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.utils.AES256Encryption;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.TestServer;
import testsupport.Wait;

/** Log-in, and the password recovery it leads to, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs once before any test of the class, so all tests share one server and the records it
     * accumulates.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void loggedOut() {
        // Removes sticky events only, so the "login" event read in the first test can only have
        // been posted during that test; preferences are not touched here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * A missing "userId" preference reads as -1, the value these tests treat as logged out.
     */
    private static int userId() {
        return (int) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "userId", -1);
    }

    private static LoginActivity login(String mobile, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        // The click runs the screen's own validation and request; the activity is returned so
        // callers can wait on isFinishing or read the toast.
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void registeredUserLogsInAndTheTabsAreTold() {
        // The returned id is what the screen is expected to store as "userId" after logging in.
        int id = TestServer.user("13712340001", "读者甲", AES256Encryption.encrypt("abcd1234"));
        LoginActivity activity = login("13712340001", "abcd1234");
        // The server answers asynchronously, so preferences are read only after the screen has
        // finished itself.
        Wait.until(activity::isFinishing);
        assertEquals(id, userId());
        assertEquals("读者甲", SharedPreferencesUtils.getParam(activity, "nickname", ""));
        assertEquals(1, SharedPreferencesUtils.getParam(activity, "userType", -1));
        // getStickyEvent(String.class) returns the last sticky String posted, so a subscriber
        // registering later still sees "login".
        assertEquals("login", EventBus.getDefault().getStickyEvent(String.class));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isLogok", false));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        TestServer.user("13712340002", "读者乙", AES256Encryption.encrypt("abcd1234"));
        LoginActivity activity = login("13712340002", "wrong999");
        // The refusal arrives as a toast carrying the server's text; afterwards the screen stays
        // open and no userId has been stored.
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(-1, userId());
    }

    @Test
    public void missingOrMalformedNumberIsRefusedBeforeAnyRequest() {
        // There is no Wait in this test: each refusal is expected synchronously from the click,
        // before any request, so the latest toast can be read at once even though each call builds
        // a new activity.
        login("", "abcd1234");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("12345", "abcd1234");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login("13712340003", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpHandsOverNumberAndEncryptedPassword() {
        int id = TestServer.user("13712340004", "新用户", AES256Encryption.encrypt("abcd1234"));
        // The extras mirror what sign-up hands over, a mobile number and an already encrypted
        // password, so no field is typed and nothing is clicked.
        Intent fromSignUp = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("userName", "13712340004").putExtra("passWord", AES256Encryption.encrypt("abcd1234"));
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, fromSignUp).setup().get();
        // Finishing on its own after setup shows that the screen logged in from the extras alone.
        Wait.until(activity::isFinishing);
        assertEquals(id, userId());
    }

    @Test
    public void linksOpenSignUpAndPasswordRecovery() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.login_forget).performClick();
        // getNextStartedActivity consumes started intents in order, so each link is checked
        // directly after its click.
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.login_register).performClick();
        assertEquals("com.selvobex.mine.RegisterActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        TestServer.user("13712340005", "读者丙", AES256Encryption.encrypt("oldpassword1"));
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.phone)).setText("13712340005");
        forget.findViewById(R.id.yanzheng_btn).performClick();
        // The server first records the texted code, then the screen confirms with a toast; both
        // are awaited before the code is typed back in.
        Wait.until(() -> TestServer.smsCode("13712340005") != null);
        Wait.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) forget.findViewById(R.id.yanzheng_num)).setText(TestServer.smsCode("13712340005"));
        forget.findViewById(R.id.forget_next).performClick();
        // This intent is reused to build the set-password screen, so the extras ForgetPwdActivity
        // attached reach it unchanged.
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());

        SettingPwdActivity set = Robolectric.buildActivity(SettingPwdActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.psd_et)).setText("newpassword12");
        ((EditText) set.findViewById(R.id.psd_et2)).setText("newpassword12");
        set.findViewById(R.id.set_pwd_complete).performClick();
        Wait.until(set::isFinishing);
        // Logging in with the new password and seeing the screen finish is the proof that the
        // reset reached the server.
        Activity relogin = login("13712340005", "newpassword12");
        Wait.until(relogin::isFinishing);
    }

    @Test
    public void newPasswordOutsideTheRulesIsRefused() {
        // The code is never checked by the server here, because both refusals below are expected
        // before any request is made.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPwdActivity.class)
                .putExtra("phone", "13712340006").putExtra("code", "000000");
        SettingPwdActivity set = Robolectric.buildActivity(SettingPwdActivity.class, intent).setup().get();
        ((EditText) set.findViewById(R.id.psd_et)).setText("short1");
        ((EditText) set.findViewById(R.id.psd_et2)).setText("short1");
        // "short1" has 6 characters, under the length range that the refusal message states.
        set.findViewById(R.id.set_pwd_complete).performClick();
        assertEquals("密码需要设置12-30位", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.psd_et)).setText("newpassword12");
        ((EditText) set.findViewById(R.id.psd_et2)).setText("newpassword13");
        set.findViewById(R.id.set_pwd_complete).performClick();
        assertEquals("两次密码不对应", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void newPasswordAndCodeTravelInTheBodyNotTheUrl() throws Exception {
        // The test thread polls this list while the recording server fills it, hence a list that
        // allows concurrent reads and writes.
        List<String> sent = new CopyOnWriteArrayList<>();
        // FORGETPASSWORD is a mutable static; its value is saved so that the finally block can
        // restore it for later tests.
        String address = Address.FORGETPASSWORD;
        Address.FORGETPASSWORD = TestServer.recording(sent) + "user/update/forgetPwd";
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingPwdActivity.class)
                    .putExtra("phone", "13712340007").putExtra("code", "123456");
            SettingPwdActivity set = Robolectric.buildActivity(SettingPwdActivity.class, intent).setup().get();
            ((EditText) set.findViewById(R.id.psd_et)).setText("newpassword12");
            ((EditText) set.findViewById(R.id.psd_et2)).setText("newpassword12");
            set.findViewById(R.id.set_pwd_complete).performClick();
            Wait.until(() -> !sent.isEmpty());
            // An exact match on method and path shows that the request URL carries no query
            // string, so the phone, code and password can only travel in the body.
            assertEquals("POST /user/update/forgetPwd", sent.get(0));
        } finally {
            Address.FORGETPASSWORD = address;
        }
    }
}
