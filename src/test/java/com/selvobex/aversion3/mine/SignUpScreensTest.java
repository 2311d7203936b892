/*
 * Checks family-code sign-up on RegisterActivity under Robolectric. The intent's qrCode names the
 * family, and the form is filled through its EditTexts. Results are read from the next started
 * intent, the latest toast and TestServer's faimily table. Each test starts from a reset server.
 */
package com.selvobex.aversion3.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;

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

/** Signing up with a family's code: the code by SMS, the form's rules, the hand-over to log-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpScreensTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** Runs what the clicks left queued: ButterKnife takes the next click only after its frame has run. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingUpWithAFamilyCodeJoinsTheFamilyAndLogsIn() {
        // The family owner carries qrCode FAM-7, the same code the intent passes, so the sign-up
        // has a family to join.
        TestServer.add("user", "{\"nickname\":\"户主\",\"mobile\":\"13911115003\",\"qrCode\":\"FAM-7\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("qrCode", "FAM-7");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13911115004");
        activity.findViewById(R.id.tv_get_code).performClick();
        // The code request completes asynchronously; the test waits until TestServer has recorded
        // an SMS code for the new number, then types that same code.
        Wait.until(() -> TestServer.smsCode("13911115004") != null);
        // Idling the main looper runs whatever the get-code click and its response left queued
        // before the form is filled and the register button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_code)).setText(TestServer.smsCode("13911115004"));
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abcd1234");
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abcd1234");
        ((CheckBox) activity.findViewById(R.id.check_box)).setChecked(true);
        // The password has eight characters, the low end of the 8-16 rule; both password fields
        // match and the agreement box is checked.
        activity.findViewById(R.id.register_btn).performClick();
        Wait.until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen receives the newly registered phone number as its userName extra.
        assertEquals("13911115004", next.getStringExtra("userName"));
        JsonObject link = TestServer.all("faimily").get(0).getAsJsonObject();
        // The new member is linked with status "0", the value an unfrozen member carries in the
        // family-management test.
        assertEquals("0", link.get("status").getAsString());
    }

    @Test
    public void signUpRefusesAShortPassword() {
        // Only the form rules are exercised here: no SMS code is requested, the code is typed by
        // hand and the agreement box stays unchecked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("qrCode", "FAM-7");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13911115004");
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc12");
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abc12");
        activity.findViewById(R.id.register_btn).performClick();
        // abc12 has five characters, below the minimum of eight, so the password toast is the
        // latest one and no faimily row is written.
        assertEquals("密码需要设置8-16位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestServer.all("faimily").size());
    }
}
