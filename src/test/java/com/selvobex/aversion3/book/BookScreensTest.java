/*
 * Drives the e-book screens against a reset TestServer, with no user stored. The catalogue test
 * seeds two top-level subjects and 23 books in the first. It expects two tag rows, a first page of
 * 20 and all 23 after scrolling to the end. The paid-list test checks that only one book shows and
 * that tapping it asks a logged-out reader to log in. The zone test switches between the children
 * of ll_tag_1 and checks that each shows only its own book.
 */
package com.selvobex.aversion3.book;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.scrollToEnd;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The e-book catalogue (zones, categories, paged books) and the new and paid book lists. */
@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // Storing userId -1 leaves the app with no logged-in user. The paid-list test relies on
        // this when tapping a book must start LoginActivity.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", -1);
    }

    @Test
    public void theCatalogueShowsTheFirstCategoryAndPagesItsBooks() {
        int literature = TestServer.add("subject", "{\"subjectName\":\"文学\",\"type\":\"EBOOK\",\"parentId\":0}").get("id").getAsInt();
        TestServer.add("subject", "{\"subjectName\":\"历史\",\"type\":\"EBOOK\",\"parentId\":0}");
        // The book count is 23 so that the second page holds 3 books, past the page size of 20.
        for (int i = 1; i <= 23; i++) {
            TestServer.add("ebook", "{\"ebookName\":\"书" + i + "\",\"ebookFrom\":3,\"subjectId\":" + literature + "}");
        }
        BookActivity activity = Robolectric.buildActivity(BookActivity.class).setup().get();
        RecyclerView tags = activity.findViewById(R.id.lv_tag);
        RecyclerView books = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(books) == 20);
        assertEquals(2, rows(tags));
        // The first row is expected to be the first book added.
        assertEquals("书1", text(books, 0, R.id.title));
        scrollToEnd(books);
        Wait.until(() -> rows(books) == 23);
    }

    @Test
    public void thePaidZoneListsOnlyBooksToBuyAndAsksALoggedOutReaderToLogIn() {
        // Two books that differ in the last argument. Only "付费书" is expected under type 2.
        TestServer.book("免费书", "甲", 1);
        TestServer.book("付费书", "乙", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class).putExtra("type", 2);
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class, intent).setup().get();
        assertEquals("付费专区", ((TextView) activity.findViewById(R.id.public_head_title)).getText().toString());
        RecyclerView books = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(books) == 1);
        assertEquals("付费书", text(books, 0, R.id.title));
        click(books, 0);
        // getNextStartedActivity consumes the intent the row's click started, so it must be read
        // right after the click.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondZoneListsOnlyItsOwnBooks() {
        int zone3 = TestServer.add("subject", "{\"subjectName\":\"文学\",\"type\":\"EBOOK\",\"parentId\":0}").get("id").getAsInt();
        // The second subject is a level-2 child of the first. The two books use different
        // ebookFrom values, and each sits under its own subject.
        int zone1 = TestServer.add("subject", "{\"subjectName\":\"石油\",\"type\":\"EBOOK\",\"parentId\":" + zone3 + ",\"level\":2}").get("id").getAsInt();
        TestServer.add("ebook", "{\"ebookName\":\"掌阅书\",\"ebookFrom\":3,\"subjectId\":" + zone3 + "}");
        TestServer.add("ebook", "{\"ebookName\":\"石油书\",\"ebookFrom\":1,\"subjectId\":" + zone1 + "}");
        BookActivity activity = Robolectric.buildActivity(BookActivity.class).setup().get();
        RecyclerView books = activity.findViewById(R.id.lv_content);
        ViewGroup zones = activity.findViewById(R.id.ll_tag_1);
        // The wait checks the title as well as the count, because every state here has exactly one
        // row. A count alone would pass on a stale list.
        Wait.until(() -> rows(books) == 1 && "掌阅书".equals(text(books, 0, R.id.title)));
        zones.getChildAt(1).performClick();
        Wait.until(() -> rows(books) == 1 && "石油书".equals(text(books, 0, R.id.title)));
        // Going back to the first zone must both restore its book and clear the second zone's
        // selection.
        zones.getChildAt(0).performClick();
        Wait.until(() -> rows(books) == 1 && "掌阅书".equals(text(books, 0, R.id.title)));
        assertFalse(zones.getChildAt(1).isSelected());
    }
}
