/*
 * Checks BookshopActivity, which loads a web page whose address comes from a server config record
 * chosen by the type extra. setUp resets the server and stores a fresh user id. The bookshop
 * helper always passes card number C-1, which no test here marks as bought, so the voucher type
 * must be refused.
 */
package com.selvobex.aversion3.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** The main screen and the screens of aversion3/main against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Before
    public void setUp() {
        TestServer.reset();
        int userId = TestServer.user("13911110002", "读者乙", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /**
     * In these tests type "0" goes with the zystoreUrl config and type "1" with cardCashUrl.
     */
    private BookshopActivity bookshop(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookshopActivity.class)
                .putExtra("type", type).putExtra("cardNum", "C-1");
        return Robolectric.buildActivity(BookshopActivity.class, intent).setup().get();
    }

    @Test
    public void bookshopOpensTheStorePage() {
        TestServer.add("config", "{\"name\":\"zystoreUrl\",\"value\":\"http://reader-api.example/store\"}");
        BookshopActivity activity = bookshop("0");
        WebView web = activity.findViewById(R.id.wb_view);
        // The address comes from the server, so the load is awaited instead of checked at once.
        Wait.until(() -> "http://reader-api.example/store".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("中油书店", ((TextView) activity.findViewById(R.id.public_head_title)).getText().toString());
    }

    @Test
    public void voucherPageIsRefusedForACardNotBought() {
        TestServer.add("config", "{\"name\":\"cardCashUrl\",\"value\":\"http://reader-api.example/cash\"}");
        BookshopActivity activity = bookshop("1");
        // C-1 was never paid for, so the screen shows a refusal toast and its web view never loads
        // a page.
        Wait.until(() -> "未购买该卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf((WebView) activity.findViewById(R.id.wb_view)).getLastLoadedUrl());
    }
}
