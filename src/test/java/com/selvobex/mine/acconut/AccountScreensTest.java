/*
 * Tests the coin-account screens against TestServer. setUp seeds one user with 1500 coins and a
 * pay password and stores their id in preferences. Tests seed the records a screen lists (charge
 * templates, wallet details, orders, subscriptions, prices), then check the displayed text,
 * adapter counts and started intents. Payment is refused in every path, so balances and paid
 * records stay unchanged. text() reads a TextView by id, and tapRow() idles before clicking so the
 * row is bound.
 */
package com.selvobex.mine.acconut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.MyAccountActivity;
import com.selvobex.shiyou.MyAccountDetailActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import testsupport.TestServer;
import testsupport.Wait;

/** The coin account: balance, recharge (refused unpaid), records and orders, subscriptions, buying with coins. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        // The 1500 coins are shown as "15.00 油币", so the screen divides by 100. The pay password
        // being set makes tv_psw offer to change it.
        userId = TestServer.add("user", "{\"mobile\":\"13966660001\",\"nickname\":\"读者丁\",\"userType\":1,\"coin\":1500,"
                + "\"payPassword\":\"123456\"}").get("id").getAsInt();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void walletShowsTheBalanceAndRechargeIsRefusedUnpaid() {
        TestServer.add("chargeTemplate", "{\"priceStr\":\"6元\",\"price\":6,\"coin\":600}");
        TestServer.add("chargeTemplate", "{\"priceStr\":\"30元\",\"price\":30,\"coin\":3000}");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The balance arrives from the server, so the label is polled until it matches.
        Wait.until(() -> "15.00 油币".equals(text(activity, R.id.tv_coin)));
        assertEquals("修改支付密码", text(activity, R.id.tv_psw));
        GridView templates = activity.findViewById(R.id.gv_recharge);
        Wait.until(() -> templates.getAdapter().getCount() == 2);
        activity.findViewById(R.id.btn_recharge).performClick();
        // Recharge is refused, and the balance checked again afterwards is still 15.00.
        Wait.until(() -> "支付暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> "15.00 油币".equals(text(activity, R.id.tv_coin)));
    }

    @Test
    public void ordersListOpensAnOrdersDetails() {
        TestServer.add("walletDetail", "{\"userId\":" + userId + ",\"waresName\":\"充值\",\"detailFlag\":1,\"balanceStr\":\"15.00\"}");
        int orderId = TestServer.add("order", "{\"userId\":" + userId + ",\"waresName\":\"四季\",\"coinStr\":\"3.00\",\"orderType\":0,\"status\":0}")
                .get("id").getAsInt();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.lv_record);
        // At first the list shows the one wallet record.
        Wait.until(() -> records.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.tv_order).performClick();
        // The order count is also 1, so the adapter's class name tells when the list has switched
        // to orders.
        Wait.until(() -> records.getAdapter().getItemCount() == 1 && records.getAdapter() != null
                && records.getAdapter().getClass().getSimpleName().equals("OrderAdapter"));
        tapRow(records, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The order id travels as a string extra.
        assertEquals(String.valueOf(orderId), next.getStringExtra("id"));
    }

    @Test
    public void accountDetailOpensFromMyAccountWithTheBalanceAndRecords() {
        TestServer.add("walletDetail", "{\"userId\":" + userId + ",\"waresName\":\"充值\",\"detailFlag\":1,\"balanceStr\":\"15.00\"}");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.detailed).performClick();
        // The intent MyAccountActivity started is fed into the detail screen so it opens as it
        // would from there.
        MyAccountDetailActivity detail = Robolectric.buildActivity(MyAccountDetailActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        RecyclerView records = detail.findViewById(R.id.rec_data);
        Wait.until(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("15.00", text(detail, R.id.balance));
    }

    @Test
    public void recordsStartAgainFromTheFirstPageOnReturn() {
        // Eleven records: the first page loads 10, and onLoadMore brings the 11th.
        for (int i = 0; i < 11; i++) {
            TestServer.add("walletDetail", "{\"userId\":" + userId + ",\"waresName\":\"充值\",\"detailFlag\":1,\"balanceStr\":\"15.00\"}");
        }
        ActivityController<com.selvobex.version2.activity.MyAccountDetailActivity> detail =
                Robolectric.buildActivity(com.selvobex.version2.activity.MyAccountDetailActivity.class).setup();
        RecyclerView records = detail.get().findViewById(R.id.rec_data);
        Wait.until(() -> records.getAdapter().getItemCount() == 10);
        detail.get().onLoadMore();
        Wait.until(() -> records.getAdapter().getItemCount() == 11);
        // Pausing and resuming reloads from the first page, which drops the count back to 10
        // rather than keeping 11.
        detail.pause().resume();
        Wait.until(() -> records.getAdapter().getItemCount() == 10);
    }

    @Test
    public void subscriptionIsCancelledAfterConfirming() {
        int columnId = TestServer.add("column", "{\"columnName\":\"每日读书\"}").get("id").getAsInt();
        // Marks the column, target type "5", as paid by the user, producing the single "paid"
        // record listed.
        TestServer.setPaid(userId, "5", columnId);
        SubscribeListActivity activity = Robolectric.buildActivity(SubscribeListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // a subscription is renewed a year after it was paid
        Calendar renewal = Calendar.getInstance();
        // Compared with today plus one year, so this holds only if the server records the payment
        // under the current date.
        renewal.add(Calendar.YEAR, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("续费时间：" + new SimpleDateFormat("yyyy-MM-dd").format(renewal.getTime()),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date)).getText().toString());
        tapRow(list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the paid record on the server.
        Wait.until(() -> TestServer.all("paid").size() == 0);
        // With the list empty, the refresh layout is hidden.
        Wait.until(() -> activity.findViewById(R.id.refreshLayout).getVisibility() != View.VISIBLE);
    }

    /**
     * Seeds two price options for target "9", at 1000 and 3000 coins, and waits until the grid
     * shows both.
     */
    private RechargeCoinActivity buy(int targetType) {
        TestServer.add("price", "{\"targetType\":" + targetType + ",\"targetId\":\"9\",\"coin\":1000,\"content\":\"一个月\"}");
        TestServer.add("price", "{\"targetType\":" + targetType + ",\"targetId\":\"9\",\"coin\":3000,\"content\":\"三个月\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeCoinActivity.class).putExtra("targetType", targetType)
                .putExtra("waresId", "9").putExtra("waresName", "每日读书").putExtra("waresImg", "/a.png");
        RechargeCoinActivity activity = Robolectric.buildActivity(RechargeCoinActivity.class, intent).setup().get();
        GridView options = activity.findViewById(R.id.gv_recharge);
        Wait.until(() -> options.getAdapter().getCount() == 2);
        return activity;
    }

    @Test
    public void buyingWithCoinsIsRefusedUnpaid() {
        RechargeCoinActivity activity = buy(5);
        activity.findViewById(R.id.btn_recharge).performClick();
        // Accepting the purchase confirmation opens the pay-password dialog after the looper
        // idles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        GridView keys = pay.findViewById(R.id.pay_psw_keys);
        // Six taps on the first key fill the six-digit password entry, which triggers the payment
        // request.
        for (int i = 0; i < 6; i++) {
            keys.performItemClick(null, 0, 0);
        }
        Wait.until(() -> "支付暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The refused payment leaves the screen open and creates no paid record.
        assertEquals(0, TestServer.all("paid").size());
    }

    @Test
    public void pickingAnOptionBeyondTheBalanceOffersARecharge() {
        RechargeCoinActivity activity = buy(5);
        GridView options = activity.findViewById(R.id.gv_recharge);
        // populateItems lays out the grid's children so getChildAt(1), the 3000-coin option,
        // exists to click.
        shadowOf(options).populateItems();
        options.getChildAt(1).performClick();
        activity.findViewById(R.id.btn_recharge).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // 3000 coins are shown as 30.00, the same divide-by-100 rule as the balance.
        assertEquals("是否花费30.00油币购买？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 3000 exceeds the 1500 balance, so a second dialog offers a recharge, and accepting it
        // opens AccountActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
    }
}
