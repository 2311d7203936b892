/*
 * Robolectric tests of the enterprise pack screens, the cloud chart zone and the free zone,
 * against the test server. setUp registers a user and stores its id as "userId". The helpers idle
 * the main looper around each tap or page change so posted work runs before the test looks at
 * views, and next checks which screen was started and builds it from its intent. The tests cover a
 * pack's books and the code offer, the zone tags shown, books kept after recreation, the cloud
 * chart's exchange and entry buttons, a sticky event delivered at start, and the free book list.
 */
package com.selvobex.aversion3.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** The enterprise packs (企业定制: gift packs and the cloud chart zone) and the free zone. */
@RunWith(RobolectricTestRunner.class)
public class GiftZoneScreensTest {
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13911110006", "读者庚", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /**
     * Counts as 0 while the list has no adapter yet, so Wait can poll before the first answer
     * arrives.
     */
    private static int rows(View page, int list) {
        RecyclerView view = page.findViewById(list);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private static void tapRow(View page, int list, int position) {
        RecyclerView view = page.findViewById(list);
        // Scrolls first and idles so the row at that position has a bound view holder to click.
        // The second idle runs whatever the click posted.
        view.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects the page and idles the looper before returning the view of the adapter's fragment at
     * that index.
     */
    private static View page(Activity activity, int pager, int index) {
        ViewPager view = activity.findViewById(pager);
        view.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) view.getAdapter()).getItem(index).getView();
    }

    /**
     * Fails if the last started screen is not of the given class, otherwise builds that screen
     * from the same intent.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void giftPackShowsItsBooksAndOffersTheCodeUntilRedeemed() {
        int subject = TestServer.add("subject", "{\"subjectName\":\"文学\",\"type\":\"EBOOK\",\"parentId\":0,\"level\":1}").get("id").getAsInt();
        // A pack with only the zyEbook zone, and one member book in the EBOOK subject.
        int pack = TestServer.add("viva", "{\"vivaName\":\"企业礼包\",\"zyEbook\":1,\"localEbook\":0,\"zxEbook\":0}").get("id").getAsInt();
        TestServer.add("vivaMember", "{\"vivaId\":" + pack + ",\"memberType\":0,\"categoryId\":" + subject + ",\"memberName\":\"礼包书\",\"ebookFrom\":1}");
        CustomMadeMainActivity custom = Robolectric.buildActivity(CustomMadeMainActivity.class).setup().get();
        View packs = page(custom, R.id.view_pager, 0);
        Wait.until(() -> rows(packs, R.id.recycle_view) == 1);
        tapRow(packs, R.id.recycle_view, 0);

        GiftDetailsActivity details = next(custom, GiftDetailsActivity.class);
        Wait.until(() -> ((ViewPager) details.findViewById(R.id.vp_content)).getAdapter() != null);
        View books = page(details, R.id.vp_content, 0);
        Wait.until(() -> rows(books, R.id.lv_content) == 1);
        tapRow(books, R.id.lv_content, 0);
        // Tapping the book opens an alert dialog. Its positive button starts ExchangeActivity with
        // type 1.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exchange = shadowOf(details).getNextStartedActivity();
        assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals(1, exchange.getIntExtra("type", 0));
    }

    @Test
    public void aPackWithTheFirstTwoZonesShowsBothZoneTags() {
        int pack = TestServer.add("viva", "{\"vivaName\":\"双专区礼包\",\"zyEbook\":1,\"localEbook\":1,\"zxEbook\":0}").get("id").getAsInt();
        TestServer.add("vivaMember", "{\"vivaId\":" + pack + ",\"memberType\":0,\"memberName\":\"礼包书\"}");
        // The details screen is opened directly with the pack id as a long "id" extra and "isOk"
        // set to 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailsActivity.class).putExtra("id", (long) pack).putExtra("isOk", 1);
        GiftDetailsActivity details = Robolectric.buildActivity(GiftDetailsActivity.class, intent).setup().get();
        Wait.until(() -> ((ViewPager) details.findViewById(R.id.vp_content)).getAdapter() != null);
        // Both zyEbook and localEbook are 1, so the tag row holds exactly two children.
        ViewGroup zones = page(details, R.id.vp_content, 0).findViewById(R.id.ll_tag_1);
        assertEquals(2, zones.getChildCount());
    }

    @Test
    public void aTurnedPackKeepsItsBooks() {
        int subject = TestServer.add("subject", "{\"subjectName\":\"文学\",\"type\":\"EBOOK\",\"parentId\":0,\"level\":1}").get("id").getAsInt();
        int pack = TestServer.add("viva", "{\"vivaName\":\"企业礼包\",\"zyEbook\":1,\"localEbook\":0,\"zxEbook\":0}").get("id").getAsInt();
        TestServer.add("vivaMember", "{\"vivaId\":" + pack + ",\"memberType\":0,\"categoryId\":" + subject + ",\"memberName\":\"礼包书\",\"ebookFrom\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftDetailsActivity.class).putExtra("id", (long) pack).putExtra("isOk", 1);
        ActivityController<GiftDetailsActivity> details = Robolectric.buildActivity(GiftDetailsActivity.class, intent).setup();
        Wait.until(() -> ((ViewPager) details.get().findViewById(R.id.vp_content)).getAdapter() != null);
        // After recreation the pager gets a new adapter, and its first page must load the member
        // book again.
        details.recreate();
        Wait.until(() -> ((ViewPager) details.get().findViewById(R.id.vp_content)).getAdapter() != null);
        View books = page(details.get(), R.id.vp_content, 0);
        Wait.until(() -> rows(books, R.id.lv_content) == 1);
    }

    @Test
    public void cloudChartZoneOffersTheExchangeUntilBoughtThenOpens() {
        // A viva of type 3 is the cloud chart zone. Until it is paid for, its button reads 立即兑换
        // and opens ExchangeActivity with type 3.
        int zone = TestServer.add("viva", "{\"type\":3,\"vivaName\":\"云图\",\"info\":\"<p>有声专区</p>\"}").get("id").getAsInt();
        CustomMadeMainActivity custom = Robolectric.buildActivity(CustomMadeMainActivity.class).setup().get();
        custom.findViewById(R.id.ll_cloud_chart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = ((ViewPager) custom.findViewById(R.id.view_pager)).findViewById(R.id.tv_btn);
        Wait.until(() -> "立即兑换".contentEquals(button.getText()));
        button.performClick();
        assertEquals(3, next(custom, ExchangeActivity.class).getIntent().getIntExtra("type", 0));

        // Once the server marks the zone paid for this user, a fresh activity shows 进入专区 on page
        // 1, and tapping it starts CloudChartActivity.
        TestServer.setPaid(userId, "7", zone);
        custom = Robolectric.buildActivity(CustomMadeMainActivity.class).setup().get();
        page(custom, R.id.view_pager, 1);
        TextView entry = ((ViewPager) custom.findViewById(R.id.view_pager)).findViewById(R.id.tv_btn);
        Wait.until(() -> "进入专区".contentEquals(entry.getText()));
        shadowOf(Looper.getMainLooper()).idle();
        entry.performClick();
        assertEquals(CloudChartActivity.class.getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCloudChartEventPostedBeforeTheZoneOpensAsksForTheSignedInUser() {
        TestServer.add("viva", "{\"type\":3,\"vivaName\":\"云图\"}");
        // The sticky event is posted before the activity exists, so it is delivered when the
        // activity starts. After all HTTP calls finish, the latest toast must not be the sign-in
        // request, since a user is stored.
        EventBus.getDefault().postSticky("goCloudChart");
        Robolectric.buildActivity(CustomMadeMainActivity.class).setup();
        EventBus.getDefault().removeStickyEvent("goCloudChart");
        Wait.until(() -> OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeZoneListsTheFreeBooks() {
        int subject = TestServer.add("subject", "{\"subjectName\":\"小说\",\"type\":\"EBOOK\",\"parentId\":0,\"level\":1}").get("id").getAsInt();
        // Of two books in the same subject, only the one with isfree 1 should be listed.
        TestServer.add("ebook", "{\"ebookName\":\"免费书\",\"ebookFrom\":3,\"isfree\":1,\"subjectId\":" + subject + "}");
        TestServer.add("ebook", "{\"ebookName\":\"付费书\",\"ebookFrom\":3,\"isfree\":2,\"subjectId\":" + subject + "}");
        FreeBookActivity free = Robolectric.buildActivity(FreeBookActivity.class).setup().get();
        View books = page(free, R.id.vp_content, 0);
        Wait.until(() -> rows(books, R.id.lv_content) == 1);
    }
}
