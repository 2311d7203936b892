/*
 * Robolectric tests of the coupon screens. Codes are exchanged on the coupon activity for tickets
 * or gift packs, and a pack opens its book and audio pages. A pack's search pages through its full
 * results, and a bought store card leads to its voucher web page. Each test seeds the test server,
 * drives the screen through the helpers below and waits for the asynchronous replies before
 * asserting. The user made in setup is kept in a field because setPaid needs its id.
 */
package com.selvobex.aversion3.mine;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.row;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.scrollToEnd;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.aversion3.main.BookshopActivity;
import com.selvobex.aversion3.mine.gift.GiftListActivity;
import com.selvobex.aversion3.mine.gift.SearchGiftActivity;
import com.selvobex.aversion3.mine.gift.SearchGiftDanActivity;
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
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Coupons and gift packs taken by code, and the pack's contents. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest {
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13911114001", "读者", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /** Runs what the clicks left queued: ButterKnife takes the next click only after its frame has run. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the coupon activity with its "type" extra. The tests pass 1 to exchange ticket codes
     * and 0 to exchange gift-pack codes.
     */
    private MyCouponActivity coupons(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
    }

    /** The list (page 0) and the exchange (page 1) of the coupon screen. */
    private static RecyclerView list(MyCouponActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.vp_content)).getChildAt(0).findViewById(R.id.recycle_view);
    }

    /**
     * Types the code and taps the get button; callers still wait themselves for anything that
     * depends on a server reply.
     */
    private static void exchange(MyCouponActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.tv_get).performClick();
        // Draining the main looper lets the click's queued frame run. A second exchange in the
        // same test, as in anEmptyOrUnknownCodeIsRefused, is then taken as a new click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anExchangedCouponJoinsTheList() {
        TestServer.add("ticket", "{\"ticketCode\":\"T-100\",\"title\":\"十元现金券\",\"updateDate\":\"2024-05-01\"}");
        MyCouponActivity activity = coupons(1);
        RecyclerView list = list(activity);
        exchange(activity, "T-100");
        // The success toast is awaited before the row, so a refused exchange shows up here rather
        // than as a missing row.
        Wait.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> rows(list) == 1);
        assertEquals("十元现金券", text(list, 0, R.id.tv_title));
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefused() {
        MyCouponActivity activity = coupons(1);
        exchange(activity, "");
        // An empty code is refused on the spot: the toast is asserted without waiting.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        exchange(activity, "NOPE");
        // An unknown code is answered asynchronously, so its toast has to be awaited.
        Wait.until(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTakenGiftPackOpensItsBooks() {
        // TestServer.add returns the stored row. Its generated "id" becomes the vivaId that ties
        // the two members below to this pack.
        int gift = TestServer.add("gift", "{\"code\":\"G-1\",\"title\":\"读书礼包\",\"isOver\":\"0\"}").get("id").getAsInt();
        TestServer.add("vivaMember", "{\"vivaId\":" + gift + ",\"memberType\":0,\"memberName\":\"礼包里的书\"}");
        // One member of type 0 and one of type 1; the book page checked below is expected to show
        // only the type-0 one.
        TestServer.add("vivaMember", "{\"vivaId\":" + gift + ",\"memberType\":1,\"memberName\":\"礼包里的有声书\"}");
        MyCouponActivity activity = coupons(0);
        RecyclerView list = list(activity);
        exchange(activity, "G-1");
        Wait.until(() -> rows(list) == 1);
        assertEquals("读书礼包", text(list, 0, R.id.tv_title));
        click(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftListActivity.class.getName(), next.getComponent().getClassName());
        GiftListActivity pack = Robolectric.buildActivity(GiftListActivity.class, next).setup().get();
        // Page 0 of the pack's pager is its book list.
        RecyclerView books = ((ViewPager) pack.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.recycle_view);
        Wait.until(() -> rows(books) == 1);
        assertEquals("礼包里的书", text(books, 0, R.id.title));
    }

    @Test
    public void aTurnedGiftPackKeepsItsPages() {
        int gift = TestServer.add("gift", "{\"code\":\"G-2\",\"title\":\"读书礼包\",\"isOver\":\"0\"}").get("id").getAsInt();
        TestServer.add("vivaMember", "{\"vivaId\":" + gift + ",\"memberType\":1,\"memberName\":\"礼包里的有声书\"}");
        // The pack id is passed as a long under "id", and the pack activity is built directly
        // without the exchange steps.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class).putExtra("id", (long) gift);
        // recreate right after setup rebuilds the activity as on rotation; from here on the test
        // works with pack.get(), the new instance.
        ActivityController<GiftListActivity> pack = Robolectric.buildActivity(GiftListActivity.class, intent).setup().recreate();
        ((ViewPager) pack.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the audio page at position 1 of the rebuilt pager.
        RecyclerView audio = pack.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")
                .getView().findViewById(R.id.recycle_view);
        Wait.until(() -> rows(audio) == 1);
        assertEquals("礼包里的有声书", text(audio, 0, R.id.title));
    }

    @Test
    public void aPackIsSearchedByNameAndItsFullResultListPages() {
        // Twelve books in pack 5 match the search word, and the one added after the loop does not.
        for (int i = 1; i <= 12; i++) {
            TestServer.add("vivaMember", "{\"vivaId\":5,\"memberType\":0,\"memberName\":\"安全读本" + i + "\"}");
        }
        TestServer.add("vivaMember", "{\"vivaId\":5,\"memberType\":0,\"memberName\":\"别的书\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGiftActivity.class).putExtra("id", 5L);
        SearchGiftActivity search = Robolectric.buildActivity(SearchGiftActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.seatch_et)).setText("安全");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView books = search.findViewById(R.id.benshe_recycler);
        // The search page shows five of the matches. The more row then opens the full list,
        // passing the same word in its "content" extra.
        Wait.until(() -> rows(books) == 5);
        search.findViewById(R.id.benshe_genduo_rl).performClick();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals("安全", more.getStringExtra("content"));
        SearchGiftDanActivity all = Robolectric.buildActivity(SearchGiftDanActivity.class, more).setup().get();
        RecyclerView list = all.findViewById(R.id.benshe_recycler);
        // The full list loads ten rows first. Scrolling to the end loads the rest: 10 + 2 = 12,
        // and the non-matching book never appears.
        Wait.until(() -> rows(list) == 10);
        scrollToEnd(list);
        Wait.until(() -> rows(list) == 12);
    }

    @Test
    public void aBoughtStoreCardOpensItsVoucherPage() {
        int card = TestServer.add("card", "{\"cardNum\":\"C-9\",\"cardName\":\"百元书卡\",\"coinStr\":\"100\"}").get("id").getAsInt();
        TestServer.add("config", "{\"name\":\"cardCashUrl\",\"value\":\"http://reader-api.example/cash\"}");
        // Marks the card as bought by this user, under type "10".
        TestServer.setPaid(userId, "10", card);
        MyCouponListActivity activity = Robolectric.buildActivity(MyCouponListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(list) == 1);
        assertEquals("百元书卡", text(list, 0, R.id.tv_desc));
        // The exchange button asks for confirmation first. Its positive button is pressed and the
        // looper drained so that the start of the next activity is recorded.
        row(list, 0).findViewById(R.id.btn_exchange).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookshopActivity.class.getName(), next.getComponent().getClassName());
        // The card's number reaches the shop page as the "cardNum" extra.
        assertEquals("C-9", next.getStringExtra("cardNum"));
        WebView page = Robolectric.buildActivity(BookshopActivity.class, next).setup().get().findViewById(R.id.wb_view);
        // The WebView should end up on the URL stored in the "cardCashUrl" config row; the load is
        // awaited because it happens asynchronously.
        Wait.until(() -> "http://reader-api.example/cash".equals(shadowOf(page).getLastLoadedUrl()));
    }
}
