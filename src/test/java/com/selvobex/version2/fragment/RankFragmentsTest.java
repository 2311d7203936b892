/*
 * Robolectric tests for the reading ranking fragments. Small trees of groups, memberships and
 * daily read sums are seeded on TestServer. Each fragment is shown through Host, which waits for
 * its list, and the test then checks the ranked rows, the reader's own figures, or the intent a
 * row click starts. Some tests reset the server to get exact counts and percentages. The others do
 * not reset it, so they must tolerate records left by earlier tests.
 */
package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;


import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.BookMainActivity;
import com.selvobex.version2.activity.RankListsSecondActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import testsupport.TestServer;
import testsupport.Wait;

/** The reading rankings: companies, their units, the reader's own place and the books. */
@RunWith(RobolectricTestRunner.class)
public class RankFragmentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static int group(String name, int parentId) {
        // Every group created here has type 2. A parentId of 0 makes a top-level company; any
        // other value makes a unit under that group.
        return TestServer.add("group", "{\"name\":\"" + name + "\",\"type\":2,\"parentId\":" + parentId + "}").get("id").getAsInt();
    }

    /**
     * Each call adds both a membership and a read sum, so calling it twice for the same user and
     * group adds two of each. The day is today's date on the local clock in yyyy-MM-dd form.
     */
    private static void read(int userId, int groupId, int seconds) {
        TestServer.add("member", "{\"userId\":" + userId + ",\"groupId\":" + groupId + "}");
        TestServer.add("readSum", "{\"userId\":" + userId + ",\"totalsec\":" + seconds + ",\"day\":\""
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"}");
    }

    @Test
    public void unitsOfACompanyAreRankedByTheirReading() {
        int company = group("总公司", 0);
        int first = group("一厂", company), second = group("二厂", company);
        // The first unit gets one reader with 600 seconds. The second gets another reader with two
        // records of 60 seconds each.
        read(TestServer.user("13700000001", "甲", "x"), first, 600);
        int reader = TestServer.user("13700000002", "乙", "x");
        read(reader, second, 60);
        read(reader, second, 60);
        Bundle args = new Bundle();
        args.putInt("position", 0);
        args.putString("groupId", "" + company);
        RankBusSecondFragment fragment = Host.show(new RankBusSecondFragment(), args);
        // The fragment's recycle_view field is read directly, which works because the test shares
        // the fragment's package.
        Wait.until(() -> Host.rows(fragment.recycle_view) == 2);
        // The second unit ranks first with a frequency of 2, despite 120 seconds against 600. This
        // means units are ranked by the number of records, not by time.
        assertEquals("二厂", Host.text(fragment.recycle_view, 0, R.id.book_name_tv));
        assertEquals("频次：2", Host.text(fragment.recycle_view, 0, R.id.book_authors_tv));
        assertEquals("一厂", Host.text(fragment.recycle_view, 1, R.id.book_name_tv));
    }

    @Test
    public void theOwnRankingShowsTheReadersPlaceAndTime() {
        // A reset leaves only the three users below, so the percentage shown is exact.
        TestServer.reset();
        int me = TestServer.user("13700000011", "我", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", me);
        int other = TestServer.user("13700000012", "他", "x");
        int idle = TestServer.user("13700000013", "未读者", "x");
        read(me, 0, 600);
        read(other, 0, 300);
        RankListOwnFragment fragment = Host.showPage(new RankListOwnFragment(), null);
        // Two rows, not three: the user with no read sum does not appear in the ranking.
        Wait.until(() -> Host.rows(fragment.rank_list) == 2);
        assertEquals("我", Host.text(fragment.rank_list, 0, R.id.mobile));
        TextView rank = fragment.getView().findViewById(R.id.tv_rank);
        assertEquals("1", rank.getText().toString());
        // 600 seconds are shown as 10, that is, the total in seconds divided by 60.
        assertEquals("10", ((TextView) fragment.getView().findViewById(R.id.tv_read_time)).getText().toString());
        // The user is first of the two readers, which is shown as passing 100 percent.
        assertEquals("超越100%读者", ((TextView) fragment.getView().findViewById(R.id.tv_transcend)).getText().toString());
        // a reader who has not read passes no one
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", idle);
        // A new page is shown after changing the stored id, because the existing page has already
        // loaded for the previous user.
        RankListOwnFragment idlePage = Host.showPage(new RankListOwnFragment(), null);
        Wait.until(() -> "超越0%读者".equals(((TextView) idlePage.getView().findViewById(R.id.tv_transcend)).getText().toString()));
    }

    @Test
    public void theBookRankingListsTheMostReadBooksOfTheChosenKind() {
        TestServer.reset();
        int me = TestServer.user("13700000021", "读者", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", me);
        int book = TestServer.book("朝花夕拾", "鲁迅", 1);
        // The record links the book through sourceId with resourceType "1", which is the kind the
        // book ranking lists.
        TestServer.add("readSum", "{\"userId\":" + me + ",\"resourceType\":\"1\",\"sourceId\":" + book + ",\"totalsec\":60,\"day\":\""
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\"}");
        RankListProFragment fragment = Host.showPage(new RankListProFragment(), null);
        // The ranking page adds its list as a child fragment only after it loads, so the test
        // waits for that child before casting it.
        Wait.until(() -> fragment.getChildFragmentManager().getFragments().size() == 1);
        RankTypeFragment books = (RankTypeFragment) fragment.getChildFragmentManager().getFragments().get(0);
        Wait.until(() -> Host.rows(books.recycle_view) == 1);
        assertEquals("朝花夕拾", Host.text(books.recycle_view, 0, R.id.book_name_tv));
        Host.row(books.recycle_view, 0).itemView.performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(BookMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(book, open.getIntExtra("ebookId", 0));
    }

    @Test
    public void aCompanyOfTheCompanyRankingOpensItsUnits() {
        // The server is not reset here, so companies from other tests may also be ranked. The loop
        // finds the row by name instead of assuming a position.
        int company = group("某公司", 0);
        read(TestServer.user("13700000031", "员工", "x"), company, 60);
        RankListBusFragment fragment = Host.showPage(new RankListBusFragment(), null);
        Wait.until(() -> fragment.getChildFragmentManager().getFragments().size() == 1);
        RankBusFragment companies = (RankBusFragment) fragment.getChildFragmentManager().getFragments().get(0);
        Wait.until(() -> Host.rows(companies.recycle_view) > 0);
        int at = 0;
        while (!"某公司".equals(Host.text(companies.recycle_view, at, R.id.book_name_tv))) {
            at++;
        }
        Host.row(companies.recycle_view, at).itemView.performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(RankListsSecondActivity.class.getName(), open.getComponent().getClassName());
        // The group id travels as a string extra, matching the "groupId" argument the unit ranking
        // reads.
        assertEquals("" + company, open.getStringExtra("groupId"));
    }
}
