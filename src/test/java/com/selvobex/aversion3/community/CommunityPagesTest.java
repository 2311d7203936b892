/*
 * Robolectric tests of the community pages, backed by the test server's records. setUp registers a
 * user, stores its id under "userId", and adds a home category whose id later records point to.
 * The home centre page must show its featured posts and its bars, and following it must store a
 * favourite. A late answer must not fail after the page is removed. On the bar list, a tap opens a
 * bar unless the user is blacklisted there.
 */
package com.selvobex.aversion3.community;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.showPage;
import static com.selvobex.aversion3.Lists.text;
import static com.selvobex.aversion3.Lists.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.fragment.Contents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The community tab's pages: the home centre with its bars and featured posts, and the bar list. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {
    private int userId;
    private int home;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13911117001", "吧友", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        // The category flagged home:1 is the home centre, and its id is kept so that topics,
        // favourites and blacklist entries can point at it.
        home = TestServer.add("category", "{\"name\":\"读书中心\",\"info\":\"一起读书\",\"home\":1}").get("id").getAsInt();
    }

    @After
    public void tearDown() {
        // Runs anything still queued on the main looper so callbacks from one test finish before
        // the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeCentreShowsItsBarsAndFeaturedPostsAndIsFollowed() {
        TestServer.add("category", "{\"name\":\"小说吧\"}");
        // Only the topic with creamStatus 2 should be listed as a featured post. Bars count both
        // categories, the home one and the 小说吧 bar.
        TestServer.add("topic", "{\"title\":\"精华帖\",\"type\":3,\"userId\":" + userId + ",\"creamStatus\":2,\"categoryId\":" + home + "}");
        TestServer.add("topic", "{\"title\":\"普通帖\",\"type\":3,\"userId\":" + userId + ",\"categoryId\":" + home + "}");
        ComprehensiveFragment page = showPage(new ComprehensiveFragment());
        View root = page.getView();
        RecyclerView posts = root.findViewById(R.id.recycle_view);
        RecyclerView bars = root.findViewById(R.id.lv_type);
        Wait.until(() -> rows(posts) == 1 && rows(bars) == 2 && "读书中心".equals(text(root.findViewById(R.id.tv_title))));
        root.findViewById(R.id.tv_follow).performClick();
        Wait.until(() -> "已收藏".equals(text(root.findViewById(R.id.tv_follow))));
        // The stored favourite keys the category as "catagoryId", spelled as the server records
        // it, and it must point at the home centre.
        JsonObject fav = TestServer.all("catafav").get(0).getAsJsonObject();
        assertEquals(home, fav.get("catagoryId").getAsInt());
    }

    @Test
    public void aFollowedHomeCentreAnsweringAfterThePageWasLeftDoesNotFail() {
        TestServer.add("catafav", "{\"catagoryId\":" + home + ",\"userId\":" + userId + "}");
        ComprehensiveFragment page = showPage(new ComprehensiveFragment());
        View title = page.getView().findViewById(R.id.tv_title);
        // The fragment is removed at once, but its title view, held from before, must still
        // receive the home centre's name without an error.
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        Wait.until(() -> "读书中心".equals(text(title)));
    }

    @Test
    public void aBarOpensUnlessTheReaderIsBlockedThere() {
        int bar = TestServer.add("category", "{\"name\":\"小说吧\"}").get("id").getAsInt();
        TagFragment page = showPage(new TagFragment());
        RecyclerView bars = page.getView().findViewById(R.id.lv_type);
        Wait.until(() -> rows(bars) == 2);
        // Row 0 is the home centre added in setUp, so the new bar is row 1.
        assertEquals("小说吧", text(bars, 1, R.id.tv_name));
        click(bars, 1);
        Wait.until(() -> shadowOf(page.getActivity()).peekNextStartedActivity() != null);
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Contents.class.getName(), next.getComponent().getClassName());
        // After a blacklist entry for this user and bar, the same tap shows a toast instead of
        // opening the bar.
        TestServer.add("blackList", "{\"userId\":" + userId + ",\"catagoryId\":" + bar + "}");
        click(bars, 1);
        Wait.until(() -> "你已被禁止在该版块发帖".equals(toast()));
    }
}
