/*
 * Tests the video course page: it shows the course and its lessons, and buying the paid course
 * with coins goes through a confirm dialog and a six-digit pay password keypad. Even the correct
 * password ends in a refusal, with no paid record written. open() seeds a user with 10000 coins
 * and an optional pay password, plus two courses in one column, and launches the page; a user
 * without a password is sent to set one instead.
 */
package com.selvobex.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selvobex.mine.acconut.ChangePswActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;
import testsupport.Wait;

/** A video course's page: it shows the course, and buying a paid course with coins is refused unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static VideoDetailsActivity open(String mobile, String payPassword) {
        // The payPassword field is left out of the JSON when null, which is the case the second
        // test uses.
        int user = TestServer.add("user", "{\"mobile\":\"" + mobile + "\",\"nickname\":\"学员\",\"userType\":1,\"coin\":10000"
                + (payPassword == null ? "" : ",\"payPassword\":\"" + payPassword + "\"") + "}").get("id").getAsInt();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", user);
        // The columnId is the mobile's last two digits, so each test's pair of courses shares a
        // column of its own. The price of 30 is shown as "30.0油币", and the lesson's duration of
        // 754 seconds is shown as "12:34".
        int course = TestServer.add("course", "{\"name\":\"采油工艺\",\"title\":\"从零讲起\",\"sellType\":\"COURSE\","
                + "\"isPay\":\"1\",\"currentprice\":30,\"sourceprice\":50,\"columnId\":" + mobile.substring(9)
                + ",\"courseKpoints\":[{\"id\":1,\"name\":\"第一讲 选井\",\"isfree\":1,\"duration\":754}]}").get("id").getAsInt();
        // The second course only shares the column; none of the checks here read it.
        TestServer.add("course", "{\"name\":\"采油工艺（下）\",\"sellType\":\"COURSE\",\"columnId\":" + mobile.substring(9) + "}");
        // The course id goes in as a String extra under "id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("id", String.valueOf(course));
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void typePassword(Dialog dialog, String digits) {
        GridView keys = dialog.findViewById(R.id.pay_psw_keys);
        for (char c : digits.toCharArray()) {
            // Digit keys 1 to 9 sit at grid positions 0 to 8 and key 0 at position 10; for example
            // '3' gives 3 minus 1, which is 2.
            int position = c == '0' ? 10 : c - '1';
            // The key's view, position and id are all passed, so an item-click listener sees the
            // same values a real tap would give.
            keys.performItemClick(keys.getChildAt(position), position, position);
        }
    }

    @Test
    public void showsTheCourseAndRefusesTheUnpaidPurchase() {
        VideoDetailsActivity page = open("13900007701", "135790");
        View root = page.getWindow().getDecorView();
        Wait.until(() -> "采油工艺".equals(text(root, R.id.tv_title)));
        assertEquals("从零讲起", text(root, R.id.tv_desc));
        // A visible rl_exchange means the course is still offered for sale.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_exchange).getVisibility());
        assertEquals("30.0油币", text(root, R.id.tv_price));
        // the 目录 lists the course's lessons with their durations
        androidx.recyclerview.widget.RecyclerView lessons = page.findViewById(R.id.lv_content);
        Wait.until(() -> lessons.getAdapter().getItemCount() == 1);
        // Measure and layout make the lesson row view exist.
        lessons.measure(0, 0);
        lessons.layout(0, 0, 480, 800);
        assertEquals("第一讲 选井", text(lessons.getChildAt(0), R.id.name));
        // 754 seconds is 12 minutes and 34 seconds, shown as "12:34".
        assertEquals("12:34", text(lessons.getChildAt(0), R.id.time));

        // Waits until the page has filled its own coinStr field before pressing buy.
        Wait.until(() -> ReflectionHelpers.getField(page, "coinStr") != null);
        root.findViewById(R.id.btn_exchange).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog's title carries the price.
        assertEquals("是否花费30.0油币购买？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog password = ShadowDialog.getLatestDialog();
        // A wrong password gives the "支付密码错误" toast, and the same dialog then takes the second
        // entry.
        typePassword(password, "111111");
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        typePassword(password, "135790");
        // The right password still ends in "支付暂未开通": the course stays for sale and no paid record
        // exists.
        Wait.until(() -> "支付暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_exchange).getVisibility());
        assertEquals(0, TestServer.all("paid").size());
    }

    @Test
    public void withoutAPayPasswordTheBuyerIsSentToSetOne() {
        VideoDetailsActivity page = open("13900007702", null);
        View root = page.getWindow().getDecorView();
        Wait.until(() -> root.findViewById(R.id.rl_exchange).getVisibility() == View.VISIBLE);
        // With no pay password stored, pressing buy asks to set one instead of confirming the
        // price.
        root.findViewById(R.id.btn_exchange).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未设置支付密码，是否去设置？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ChangePswActivity.class.getName(), next.getComponent().getClassName());
        // ChangePswActivity is started with type 3 in its extras.
        assertEquals(3, next.getExtras().getInt("type"));
    }
}
