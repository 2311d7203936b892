/*
 * Tests RegisterActivity. Requesting an SMS code from TestServer and signing up creates a user
 * record, and the LoginActivity intent handed on must log that user in by itself. The other tests
 * check the form rules and show that refused input never reaches the server. The server is reset
 * before each test and "userId" is set to -1, so a stored id can only come from the log-in under
 * test.
 */
package com.selvobex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.utils.AES256Encryption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Sign-up with the SMS code, handed on to log-in; and the rules of its form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {
    /**
     * One number serves every test, which is fine because the server is reset before each.
     */
    private static final String MOBILE = "13955550001";

    @Before
    public void setUp() {
        TestServer.reset();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", -1);
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills all four fields and ticks the agreement box, so a test only fails on the rule it
     * targets.
     */
    private static void fill(RegisterActivity activity, String mobile, String code, String pwd, String confirm) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText(confirm);
        ((CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
    }

    @Test
    public void signUpWithTheSmsCodeThenLogIn() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(MOBILE);
        // The code request goes to the server. The test then waits until the server holds a code
        // for the number and idles the looper, so the later register click is taken.
        activity.findViewById(R.id.tv_get_code).performClick();
        Wait.until(() -> TestServer.smsCode(MOBILE) != null);
        shadowOf(Looper.getMainLooper()).idle();
        fill(activity, MOBILE, TestServer.smsCode(MOBILE), "abc12345", "abc12345");
        activity.findViewById(R.id.register_btn).performClick();
        Wait.until(activity::isFinishing);
        // Sign-up has written exactly this first user record; its mobile and id are checked
        // against the form and against the log-in.
        JsonObject user = TestServer.all("user").get(0).getAsJsonObject();
        assertEquals(MOBILE, user.get("mobile").getAsString());

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MOBILE, login.getStringExtra("userName"));
        // The password is handed on already encrypted, matching what AES256Encryption gives for
        // the typed text.
        assertEquals(AES256Encryption.encrypt("abc12345"), login.getStringExtra("passWord"));
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Wait.until(loginActivity::isFinishing);
        // The id stored by the automatic log-in equals the new record's id, which links sign-up to
        // log-in.
        assertEquals(user.get("id").getAsInt(), (int) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "userId", -1));
    }

    @Test
    public void anInvalidMobileIsRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("12345");
        activity.findViewById(R.id.tv_get_code).performClick();
        // Refused before any request, as the final assertNull confirms: the server never stored a
        // code for "12345".
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        fill(activity, "12345", "123456", "abc12345", "abc12345");
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.smsCode("12345"));
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // "abc12345" and "abc123456" differ, so the mismatch toast comes first.
        fill(activity, MOBILE, "123456", "abc12345", "abc123456");
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Equal but digits only, so the composition rule refuses it.
        fill(activity, MOBILE, "123456", "12345678", "12345678");
        activity.findViewById(R.id.register_btn).performClick();
        assertEquals("密码至少含有数字，字母两种", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt created a user.
        assertEquals(0, TestServer.all("user").size());
    }
}
