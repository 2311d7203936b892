/*
 * Checks the profile card, the profile edit form and the password change form under Robolectric
 * against the TestServer store. setUp builds a full user record, stores the password as
 * AES256Encryption.encrypt of OLD and logs in, so every screen loads that user. Tests read back
 * the stored record with storedUser to see what the server side kept, and password checks compare
 * it with a fresh encryption of the expected text, relying on encrypt giving the same output for
 * the same input. One test swaps the static request address for a recording server to see how the
 * password request travels, and puts the address back afterwards.
 */
package com.selvobex.version2.activity;

import static com.selvobex.version2.activity.ScreenChecks.login;
import static com.selvobex.version2.activity.ScreenChecks.photoTakenAcrossRecreation;
import static com.selvobex.version2.activity.ScreenChecks.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.version2.utils.AES256Encryption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.TestServer;
import testsupport.Wait;

/** The profile card, the profile form and the password form against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFormsTest {
    /**
     * Fifteen characters, inside the 12 to 30 range that shortPasswordIsRefused shows the form
     * enforcing.
     */
    private static final String OLD = "oldPassword1234";
    /**
     * Id the store gave the seeded user, used to log in and to find that user's record again.
     */
    private int userId;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
        JsonObject u = new JsonObject();
        u.addProperty("mobile", "13800000001");
        u.addProperty("nickname", "老王");
        u.addProperty("userPassword", AES256Encryption.encrypt(OLD));
        u.addProperty("avatar", "/avatar/1.png");
        u.addProperty("gender", "M");
        u.addProperty("birthDay", "1990-01-02");
        u.addProperty("signature", "旧签名");
        u.addProperty("qrCode", "qr-code");
        // The returned object carries the stored id, read as an int because the login preference
        // holds an int.
        userId = TestServer.add("user", u.toString()).get("id").getAsInt();
        login(userId);
    }

    /**
     * Scans every stored user for the one with userId and fails the test if none matches, so later
     * field reads never run on a missing record.
     */
    private JsonObject storedUser() {
        JsonArray all = TestServer.all("user");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("id").getAsInt() == userId) return all.get(i).getAsJsonObject();
        }
        throw new AssertionError("no user " + userId);
    }

    @Test
    public void profileCardShowsTheUser() {
        // 3500 seconds of reading is stored for the user, and the card shows it in whole minutes:
        // 3500 / 60 is 58.33, shown as "58".
        TestServer.add("readSum", "{\"userId\":" + userId + ",\"totalsec\":3500}");
        MyPhotoActivity a = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        settle();
        assertEquals("老王", ((TextView) a.findViewById(R.id.my_photo_name)).getText().toString());
        // No books are stored for the user, so the book count reads "0".
        assertEquals("0", ((TextView) a.findViewById(R.id.my_photo_book)).getText().toString());
        assertEquals("58", ((TextView) a.findViewById(R.id.my_photo_minute)).getText().toString());
    }

    /**
     * Opens the profile form, settles and checks that the stored nickname was loaded, so every
     * test using it starts from a filled form.
     */
    private ChangeInformationActivity profileForm() {
        ChangeInformationActivity a = Robolectric.buildActivity(ChangeInformationActivity.class).setup().get();
        settle();
        assertEquals("老王", ((TextView) a.findViewById(R.id.userName)).getText().toString());
        return a;
    }

    @Test
    public void changedProfileIsStored() {
        ChangeInformationActivity a = profileForm();
        assertEquals("男", ((TextView) a.findViewById(R.id.userSex)).getText().toString());
        ((TextView) a.findViewById(R.id.userName)).setText("小王");
        ((EditText) a.findViewById(R.id.signature)).setText("读书使人进步");
        a.findViewById(R.id.submit).performClick();
        settle();
        // A successful save closes the form, and the new nickname and signature are then in the
        // stored record.
        assertTrue(a.isFinishing());
        assertEquals("小王", storedUser().get("nickname").getAsString());
        assertEquals("读书使人进步", storedUser().get("signature").getAsString());
        assertEquals("M", storedUser().get("gender").getAsString());
    }

    /**
     * Clearing the signature must stop the save with a toast and leave the stored signature as
     * seeded.
     */
    @Test
    public void emptySignatureIsRefused() {
        ChangeInformationActivity a = profileForm();
        ((EditText) a.findViewById(R.id.signature)).setText("");
        a.findViewById(R.id.submit).performClick();
        settle();
        assertEquals("签名不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals("旧签名", storedUser().get("signature").getAsString());
    }

    @Test
    public void aPhotoTakenWhileTheProfileFormIsRecreatedBecomesTheAvatar() throws Exception {
        ActivityController<ChangeInformationActivity> screen = Robolectric.buildActivity(ChangeInformationActivity.class).setup();
        settle();
        int camera = photoTakenAcrossRecreation(screen, R.id.my_user_logo);
        screen.get().onActivityResult(camera, Activity.RESULT_OK, null);
        // The avatar field is polled until it holds an "/upload/" path, since the upload finishes
        // after the camera result has been handled.
        Wait.until(() -> storedUser().get("avatar").getAsString().contains("/upload/"));
        settle();
    }

    /**
     * Fills the old, new and repeated password fields, checks the submit control is enabled and
     * taps it; the caller decides what to wait for, since refusals show toasts while a change ends
     * in the form closing.
     */
    private MySettingPwdActivity passwordForm(String old, String pwd, String again) {
        MySettingPwdActivity a = Robolectric.buildActivity(MySettingPwdActivity.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.my_set_pwd1)).setText(old);
        ((EditText) a.findViewById(R.id.my_set_pwd2)).setText(pwd);
        ((EditText) a.findViewById(R.id.my_set_pwd3)).setText(again);
        TextView submit = a.findViewById(R.id.my_set_btn);
        assertTrue(submit.isEnabled());
        submit.performClick();
        return a;
    }

    @Test
    public void passwordIsChanged() {
        MySettingPwdActivity a = passwordForm(OLD, "newPassword5678", "newPassword5678");
        // The form finishes only after the server accepts the change; the stored password must
        // then equal the encryption of the new text.
        Wait.until(a::isFinishing);
        assertEquals(AES256Encryption.encrypt("newPassword5678"), storedUser().get("userPassword").getAsString());
    }

    /**
     * The form's request address is pointed at a recording server for this test alone; the first
     * recorded entry must be a POST to the path with no query string, so the passwords are not in
     * the URL.
     */
    @Test
    public void passwordsTravelInTheBodyNotTheUrl() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        String address = Address.USER_MY_UPDATE_PWD;
        // Keeping only the original path on the recording server's address means any query string
        // would show up in the recorded request line.
        Address.USER_MY_UPDATE_PWD = TestServer.recording(sent) + "user/update/pwd";
        try {
            passwordForm(OLD, "newPassword5678", "newPassword5678");
            Wait.until(() -> !sent.isEmpty());
            assertEquals("POST /user/update/pwd", sent.get(0));
        } finally {
            // Restoring the static address in finally keeps later tests on the normal store even
            // when an assertion fails.
            Address.USER_MY_UPDATE_PWD = address;
        }
    }

    @Test
    public void shortPasswordIsRefused() {
        // "abc123" has six characters, below the 12 to 30 range, so the form refuses it with a
        // toast.
        passwordForm(OLD, "abc123", "abc123");
        assertEquals("密码需要设置12-30位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void differentRepeatIsRefused() {
        passwordForm(OLD, "newPassword5678", "newPassword5679");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // A mismatched repeat is refused before anything is sent, so the stored password is still
        // the encryption of OLD.
        assertEquals(AES256Encryption.encrypt(OLD), storedUser().get("userPassword").getAsString());
    }

    @Test
    public void wrongOldPasswordShowsServerAnswer() {
        passwordForm("wrongPassword99", "newPassword5678", "newPassword5678");
        // The wrong old password is only found out by the server, so the test waits for the toast
        // with the server's answer and then checks nothing was stored.
        Wait.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(AES256Encryption.encrypt(OLD), storedUser().get("userPassword").getAsString());
    }
}
