/*
 * Robolectric tests of the partner-book detail page, run against the local TestServer. Each test
 * seeds the records it needs and stores the login in shared preferences. It then builds the
 * activity with the book's id, so the page's startup requests read that data. One test checks the
 * shown fields and the contents tree, then follows the read button through the buy confirmation
 * and the pay-password dialog to a refusal that writes no paid or history record. The other checks
 * that a logged-out reader is sent to log in.
 */
package com.selvobex.readtencent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvobex.login.LoginActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import testsupport.TestServer;
import testsupport.Wait;

/** A partner (QQ) book's page: details and contents, reading asks to buy an unbought book, and buying is refused unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BookTencentDetailsActivityTest {

    /**
     * The server must be running before any activity is built, because each page requests its data
     * during setup.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Writes userId and userType before building because the page reads them during setup; -1 is
     * the logged-out value used below. The seeded book has isfree 2 and price "12", with one
     * volume of two chapters. setup() runs create through resume, so the returned page has already
     * sent its requests.
     */
    private static BookTencentDetailsActivity open(int user) {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", user);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userType", 1);
        // The add reply carries the new record's id, which becomes the ebookId extra.
        int book = TestServer.add("ebook", "{\"ebookName\":\"石油简史\",\"author\":\"张三\",\"ebookFrom\":2,\"isfree\":2,"
                + "\"price\":\"12\",\"seriesName\":\"qq-88\",\"ebookInfo\":\"一部石油的历史\",\"readCount\":\"9\","
                + "\"oneList\":[{\"id\":1,\"name\":\"第一卷\",\"twoList\":[{\"id\":11,\"name\":\"第一章\"},{\"id\":12,\"name\":\"第二章\"}]}]}")
                .get("id").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTencentDetailsActivity.class).putExtra("ebookId", book);
        return Robolectric.buildActivity(BookTencentDetailsActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookAndRefusesTheUnpaidPurchase() {
        // The user gets coins and a pay password so the purchase can reach the password step; the
        // keys typed below must match this password.
        int user = TestServer.add("user", "{\"mobile\":\"13900008801\",\"nickname\":\"读者\",\"userType\":1,\"coin\":10000,"
                + "\"payPassword\":\"246810\"}").get("id").getAsInt();
        BookTencentDetailsActivity page = open(user);
        View root = page.getWindow().getDecorView();
        // Details arrive asynchronously, so the test polls on the title before checking the other
        // fields.
        Wait.until(() -> "石油简史".equals(text(root, R.id.title)));
        assertEquals("张三", text(root, R.id.bookAuthor));
        assertEquals("原价：￥12", text(root, R.id.price));
        assertEquals("购买12油币", text(root, R.id.tv_subscribe));
        // Volume plus its two chapters: 1 + 2 = 3 rows, so both levels of the tree are listed.
        assertEquals(3, ((ListView) root.findViewById(R.id.id_tree)).getAdapter().getCount());
        // Polls the private coinStr field by reflection so the read click happens only after that
        // value has been filled.
        Wait.until(() -> ReflectionHelpers.getField(page, "coinStr") != null);

        // reading an unbought book asks to buy it and goes no further
        root.findViewById(R.id.down_book_list).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否花费12油币购买？", shadowOf(confirm).getTitle().toString());
        // Asking to buy must not record a read.
        assertEquals(0, TestServer.all("history").size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the positive button's work so the password dialog is showing
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog password = ShadowDialog.getLatestDialog();
        GridView keys = password.findViewById(R.id.pay_psw_keys);
        for (char c : "246810".toCharArray()) {
            // Digits '1' to '9' map to grid positions 0 to 8 and '0' maps to 10, so "246810"
            // clicks 1, 3, 5, 7, 0, 10.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(null, position, position);
        }
        Wait.until(() -> "支付暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestServer.all("paid").size());
        assertEquals(0, TestServer.all("history").size());
    }

    @Test
    public void readingLoggedOutAsksToLogIn() {
        // Passing -1 as the user leaves the page logged out.
        BookTencentDetailsActivity page = open(-1);
        Wait.until(() -> "石油简史".equals(text(page.getWindow().getDecorView(), R.id.title)));
        page.findViewById(R.id.down_book_list).performClick();
        // The login screen is started for a result with request code 0, not with a plain start.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(0, login.requestCode);
    }
}
