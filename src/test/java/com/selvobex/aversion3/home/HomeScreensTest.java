/*
 * Checks the exchange screen, the video doctor purchase and the zone web page against TestServer,
 * building each activity directly from an intent rather than navigating to it. setUp resets the
 * server and stores a fresh user id before any screen is built; the video doctor test then swaps
 * in a second stored user who has coins and a pay password. Results are read from toasts, the
 * finishing state, web view loads and the server's stored records.
 */
package com.selvobex.aversion3.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.view.PayPswDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Screens of aversion3/home against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Id of the setUp user; the redeem test checks that the gift record on the server was bound to
     * it.
     */
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13911110001", "读者甲", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /**
     * Builds the exchange screen with the given type extra, the same extra the zone and pack
     * screens pass when they start it.
     */
    private ExchangeActivity exchange(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(ExchangeActivity.class, intent).setup().get();
    }

    @Test
    public void exchangeCodeRedeemsTheGift() {
        TestServer.add("gift", "{\"code\":\"GIFT-1\",\"title\":\"读书礼包\"}");
        // Uses type 3, the value the cloud chart zone passes to this screen.
        ExchangeActivity activity = exchange(3);
        ((EditText) activity.findViewById(R.id.et_code)).setText("GIFT-1");
        activity.findViewById(R.id.tv_get).performClick();
        // Finishing the screen is the success signal; the toast and the server record are checked
        // only after it.
        Wait.until(activity::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        JsonObject gift = TestServer.all("gift").get(0).getAsJsonObject();
        // The server's gift record must now carry the redeeming user's id, so the code was bound
        // on the server and not only shown as redeemed in the UI.
        assertEquals(userId, gift.get("userId").getAsInt());
    }

    @Test
    public void videoDoctorPurchaseIsRefusedUnpaid() {
        TestServer.add("viva", "{\"type\":2,\"vivaName\":\"视频医生\",\"info\":\"<p>在线问诊</p>\",\"price\":5000}");
        // The buyer is given more coins than the seeded price and a pay password, and is stored as
        // the current user, so the flow reaches the password dialog.
        int buyer = TestServer.add("user", "{\"mobile\":\"13911110009\",\"nickname\":\"读者己\",\"coin\":10000,\"payPassword\":\"111111\"}").get("id").getAsInt();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", buyer);
        VideoDoctorMain activity = Robolectric.buildActivity(VideoDoctorMain.class).setup().get();
        WebView desc = activity.findViewById(R.id.wb_desc);
        // Waiting for the description HTML to load shows the zone data has arrived before the buy
        // button is tapped.
        Wait.until(() -> shadowOf(desc).getLastLoadDataWithBaseURL() != null);
        activity.findViewById(R.id.tv_coin).performClick();
        // Both the dialog's type and isShowing are checked, because the latest dialog may still be
        // an earlier one or one not yet shown.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof PayPswDialog);
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.pay_psw_keys);
        // Six taps on key grid item 0 fill the password entry, which then submits the payment.
        for (int i = 0; i < 6; i++) {
            keys.performItemClick(null, 0, 0);
        }
        Wait.until(() -> "支付暂未开通".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the bottom purchase bar stays visible and the call button stays
        // hidden, so nothing was unlocked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_call).getVisibility());
    }

    @Test
    public void zonePageOpensItsAddressAndClosesWithoutOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudChartActivity.class).putExtra("url", "http://reader-api.example/zone");
        CloudChartActivity activity = Robolectric.buildActivity(CloudChartActivity.class, intent).setup().get();
        // The url extra is loaded into the page's web view as given.
        assertEquals("http://reader-api.example/zone", shadowOf((WebView) activity.findViewById(R.id.wb_content)).getLastLoadedUrl());
        intent = new Intent(RuntimeEnvironment.getApplication(), CloudChartActivity.class).putExtra("url", "");
        // An empty url makes the screen finish during setup, before anything is loaded.
        assertTrue(Robolectric.buildActivity(CloudChartActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void exchangeRefusesAnEmptyOrUnknownCode() {
        ExchangeActivity activity = exchange(3);
        activity.findViewById(R.id.tv_get).performClick();
        // An empty field is refused at once with a toast, with no server answer to wait for.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        ((EditText) activity.findViewById(R.id.et_code)).setText("NOPE");
        activity.findViewById(R.id.tv_get).performClick();
        // An unknown code is refused only by the server's answer, so that toast is awaited, and
        // the screen must stay open.
        Wait.until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }
}
