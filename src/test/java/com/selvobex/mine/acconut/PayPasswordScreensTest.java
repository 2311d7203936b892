/*
 * Drives the pay password screen through its on-screen keypad against TestServer, then reads the
 * stored password back from the server's user records. The retrieve test requests an SMS code on
 * RetrievePswActivity and feeds the intent it starts into ChangePswActivity. The last test reads
 * an order back on OrderDetailsActivity. Every test starts from a reset server and a fresh user
 * whose id and mobile are put in shared preferences before any screen is built. The "type" extra
 * picks the mode: 3 sets a password twice, 2 asks for the old one first, and 1 is what retrieval
 * hands on.
 */
package com.selvobex.mine.acconut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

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

/** The pay password: set, change with the old one, retrieve by SMS code; and the order details screen. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordScreensTest {
    /**
     * The same number is used to create the user, to store in preferences and to look up the SMS
     * code the server recorded for it.
     */
    private static final String MOBILE = "13933330001";
    private int userId;

    @Before
    public void setUp() {
        // The reset matters because payPassword scans every user record, and records left by an
        // earlier test would be counted.
        TestServer.reset();
        userId = TestServer.user(MOBILE, "读者乙", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "mobile", MOBILE);
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChangePswActivity changePsw(Intent intent) {
        return Robolectric.buildActivity(ChangePswActivity.class, intent).setup().get();
    }

    private ChangePswActivity changePsw(int type) {
        return changePsw(new Intent(RuntimeEnvironment.getApplication(), ChangePswActivity.class).putExtra("type", type));
    }

    /** Types the digits on the screen's keypad (cell 10 is 0, the others digit - 1). */
    private static void type(ChangePswActivity activity, String digits) {
        GridView keypad = activity.findViewById(R.id.gv_edit);
        for (char c : digits.toCharArray()) {
            // Digit to grid cell, for example '1' goes to 0, '9' to 8 and '0' to 10; no digit maps
            // to cell 9.
            int position = c == '0' ? 10 : c - '1';
            // The position doubles as the item id, and no view is passed, so only the grid's item
            // click listener sees the press.
            keypad.performItemClick(null, position, position);
        }
    }

    private static String tip(ChangePswActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString();
    }

    private String payPassword() {
        // Linear scan over the server's users; returns the first record for this user that has a
        // payPassword, and null when none has been stored yet.
        for (int i = 0; i < TestServer.all("user").size(); i++) {
            JsonObject user = TestServer.all("user").get(i).getAsJsonObject();
            if (user.get("id").getAsInt() == userId && user.has("payPassword")) {
                return user.get("payPassword").getAsString();
            }
        }
        return null;
    }

    @Test
    public void setPasswordTwiceStoresIt() {
        ChangePswActivity activity = changePsw(3);
        assertEquals("请输入新的支付密码", tip(activity));
        type(activity, "123456");
        // The sixth digit moves the screen to the confirm step on its own, with no separate
        // submit.
        assertEquals("请确认新的支付密码", tip(activity));
        type(activity, "123456");
        // The screen finishes only after the server answers, so the test polls instead of
        // asserting at once.
        Wait.until(activity::isFinishing);
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", payPassword());
    }

    @Test
    public void mismatchedConfirmationIsRefused() {
        ChangePswActivity activity = changePsw(3);
        type(activity, "123456");
        type(activity, "654321");
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        // After a mismatch the screen stays on the confirm step and does not close.
        assertEquals("请确认新的支付密码", tip(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changeAsksForTheOldPasswordFirst() {
        // Replaces the setUp user with one who already has the pay password 111111, so the
        // old-password step has something to match; the stored mobile is left unchanged.
        userId = TestServer.add("user", "{\"mobile\":\"13933330002\",\"payPassword\":\"111111\"}").get("id").getAsInt();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        ChangePswActivity activity = changePsw(2);
        assertEquals("请输入原支付密码", tip(activity));
        type(activity, "222222");
        // The wrong old password is rejected by the server with a toast, and the same screen then
        // takes a second try.
        Wait.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, "111111");
        Wait.until(() -> "请输入新的支付密码".equals(tip(activity)));
        type(activity, "333333");
        type(activity, "333333");
        Wait.until(activity::isFinishing);
        assertEquals("333333", payPassword());
    }

    @Test
    public void retrieveBySmsCodeSetsANewPassword() {
        RetrievePswActivity retrieve = Robolectric.buildActivity(RetrievePswActivity.class).setup().get();
        assertEquals(MOBILE, ((TextView) retrieve.findViewById(R.id.tv_phone)).getText().toString());
        retrieve.findViewById(R.id.tv_get).performClick();
        Wait.until(() -> TestServer.smsCode(MOBILE) != null);
        // The code arrives through a server call, so the main looper is run once more before the
        // field is filled and submit is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) retrieve.findViewById(R.id.et_code)).setText(TestServer.smsCode(MOBILE));
        retrieve.findViewById(R.id.btn_submit).performClick();
        // Robolectric records started activities without running them, so the captured intent,
        // carrying type 1, is replayed into changePsw.
        Intent next = shadowOf(retrieve).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("type", 0));
        ChangePswActivity activity = changePsw(next);
        type(activity, "246810");
        type(activity, "246810");
        Wait.until(activity::isFinishing);
        assertEquals("246810", payPassword());
    }

    @Test
    public void orderDetailsShowTheOrder() {
        // The test expects orderType 0 with status 1 to read as 待付款, and the coin string to gain
        // the " 油币" suffix.
        int id = TestServer.add("order", "{\"userId\":" + userId + ",\"waresName\":\"四季\",\"coinStr\":\"12.00\",\"orderCode\":\"R2024\","
                + "\"createDate\":\"2024-05-01 10:00:00\",\"orderType\":0,\"status\":1,\"waresImg\":\"/img/a.png\"}").get("id").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", String.valueOf(id));
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // Only the name is polled; the other fields are read at once, so they are expected to be
        // filled in the same update.
        Wait.until(() -> "四季".equals(name.getText().toString()));
        assertEquals("12.00 油币", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("R2024", ((TextView) activity.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("待付款", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }
}
