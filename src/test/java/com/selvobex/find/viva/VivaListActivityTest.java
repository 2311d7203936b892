/*
 * Robolectric tests of the reading zone screen. Its tabbed pager lists a zone's members by type,
 * and an unbought zone asks to be bought and sends the user to recharge. A bought zone opens the
 * tapped book, tabs survive recreation, and a reload event starts the list over from the first
 * page. The server is started once for the class and not reset, and the zone activity is always
 * built without extras.
 */
package com.selvobex.find.viva;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.aversion3.Lists;
import com.selvobex.entity.CommEvent;
import com.selvobex.mine.acconut.RechargeCoinActivity;
import com.selvobex.readtencent.BookTencentDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.TestServer;
import testsupport.Wait;

/** The reading zone: its books list under the zone's tabs; an unbought zone asks to be bought, a bought one opens the book. */
@RunWith(RobolectricTestRunner.class)
public class VivaListActivityTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static View firstBook(VivaListActivity zone) {
        // Reads the list of the first fragment, the book tab.
        RecyclerView list = zone.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycle_view);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView has no child views until it is measured and laid out. The width is fixed at
        // 480 with the height unspecified (spec 0), then the list is laid out 2000 tall so both
        // rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(0);
    }

    @Test
    public void zoneListsItsBooksAndAsksToBuyUntilBought() {
        // This user is stored as the current one before the zone is built.
        int user = TestServer.user("13900001101", "读者", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", user);
        // memberType 0 marks a book zone; its two books are what firstBook waits for.
        int viva = TestServer.add("viva", "{\"vivaName\":\"畅读卡\",\"memberType\":0}").get("id").getAsInt();
        TestServer.add("vivaMember", "{\"vivaId\":" + viva + ",\"memberType\":0,\"memberId\":5,\"memberName\":\"石油简史\",\"name\":\"石油简史\",\"ebookFrom\":2}");
        TestServer.add("vivaMember", "{\"vivaId\":" + viva + ",\"memberType\":0,\"memberId\":6,\"memberName\":\"油田地质\",\"name\":\"油田地质\",\"ebookFrom\":2}");

        VivaListActivity zone = Robolectric.buildActivity(VivaListActivity.class).setup().get();
        View book = firstBook(zone);
        assertEquals("石油简史", ((TextView) book.findViewById(R.id.title)).getText().toString());
        book.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Without a purchase, tapping a book shows a dialog asking whether to buy.
        assertEquals("是否去购买？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = shadowOf(zone).getNextStartedActivity();
        assertEquals(RechargeCoinActivity.class.getName(), buy.getComponent().getClassName());
        // The recharge screen is told what is being bought: target type 7, with the zone id as a
        // string under waresId.
        assertEquals(7, buy.getIntExtra("targetType", 0));
        assertEquals(String.valueOf(viva), buy.getStringExtra("waresId"));

        // The purchase is recorded under the same type "7" and zone id, and a new activity is
        // built so the zone loads again.
        TestServer.setPaid(user, "7", viva);
        VivaListActivity bought = Robolectric.buildActivity(VivaListActivity.class).setup().get();
        firstBook(bought).performClick();
        Intent open = shadowOf(bought).getNextStartedActivity();
        assertEquals(BookTencentDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The opened book's ebookId is 5, the memberId of the first book.
        assertEquals(5, open.getIntExtra("ebookId", 0));
    }

    @Test
    public void aTurnedZoneKeepsItsTabs() {
        int viva = TestServer.add("viva", "{\"vivaName\":\"听书卡\",\"memberType\":1}").get("id").getAsInt();
        TestServer.add("vivaMember", "{\"vivaId\":" + viva + ",\"memberType\":1,\"memberId\":7,\"memberName\":\"唐诗朗读\",\"name\":\"唐诗朗读\"}");
        // recreate right after setup rebuilds the activity; the audio tab is then selected on the
        // new instance.
        ActivityController<VivaListActivity> zone = Robolectric.buildActivity(VivaListActivity.class).setup().recreate();
        ((ViewPager) zone.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" format;
        // position 1 is the tab that lists the type-1 member.
        RecyclerView audio = zone.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")
                .getView().findViewById(R.id.recycle_view);
        Wait.until(() -> audio.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aBoughtZoneReloadsFromTheFirstPageAfterMorePagesWereLoaded() {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", TestServer.user("13900001103", "读者", "x"));
        int viva = TestServer.add("viva", "{\"vivaName\":\"视频卡\",\"memberType\":2}").get("id").getAsInt();
        // Twelve video members: two more than the first load's ten.
        for (int i = 1; i <= 12; i++) {
            TestServer.add("vivaMember", "{\"vivaId\":" + viva + ",\"memberType\":2,\"memberId\":" + i + ",\"memberName\":\"视频" + i + "\"}");
        }
        VivaListActivity zone = Robolectric.buildActivity(VivaListActivity.class).setup().get();
        ((ViewPager) zone.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = zone.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2")
                .getView().findViewById(R.id.recycle_view);
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        Lists.scrollToEnd(list);
        // Scrolling to the end loads the next page and adds the last two: 10 + 2 = 12.
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
        // The "updateViVa" event makes the list reload from page one, so the count drops back to
        // 10 instead of staying at 12.
        EventBus.getDefault().post(new CommEvent("updateViVa"));
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
    }
}
