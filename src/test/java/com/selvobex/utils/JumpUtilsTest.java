/*
 * Tests JumpUtils.bannerJump. A banner is built from JSON holding a link type and id, jumped to
 * from a plain activity, and the next launch recorded on the application is checked for its screen
 * and extras. The logged-in user is whatever userId the test stores in shared preferences before
 * building the host.
 */
package com.selvobex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.selvobex.cclive.PcLivePlayActivity;
import com.selvobex.entity.EntityPublic;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.login.LoginActivity;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.shiyou.BookDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** Banner links: each link type opens its screen with the ids the screen reads; a live link logs in to the room first. */
@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void fresh() {
        // Runs before every test, while start above runs once for the class.
        TestServer.reset();
    }

    private static Intent jump(Activity host, String type, String id) {
        // linkType and linkId are both sent as JSON strings, even numeric ids. BOOK 15 reaches its
        // screen as the int extra 15, while VIDEO 21 stays the string "21".
        EntityPublic banner = new Gson().fromJson("{\"linkType\":\"" + type + "\",\"linkId\":\"" + id + "\"}", EntityPublic.class);
        JumpUtils.bannerJump(host, banner);
        // Reads the application's shadow, the same queue the live test polls later.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity host(int userId) {
        // Stored before the activity exists; with -1, as in aLoggedOutReaderIsSentToLogIn, a BOOK
        // jump goes to LoginActivity instead.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bannerLinksOpenTheirScreens() {
        Activity host = host(TestServer.user("13900009901", "读者", "x"));
        Intent book = jump(host, "BOOK", "15");
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(15, book.getIntExtra("ebookId", 0));
        Intent video = jump(host, "VIDEO", "21");
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("21", video.getStringExtra("id"));
        Intent expert = jump(host, "EXPERT", "33");
        assertEquals(ExpertDetailsActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals(33, expert.getIntExtra("userId", 0));
        Intent show = jump(host, "SHOW", "http://reader-static.example/live/9");
        assertEquals(LivePlayActivity.class.getName(), show.getComponent().getClassName());
        // SHOW passes its link id through unchanged as the url extra.
        assertEquals("http://reader-static.example/live/9", show.getStringExtra("url"));
    }

    @Test
    public void liveLinkLogsInToTheRoomAndOpensIt() {
        Activity host = host(TestServer.user("13900009902", "观众", "x"));
        int live = TestServer.add("live", "{\"liveName\":\"采油直播\",\"liveUrl\":\"room-7\",\"userId\":\"cc-7\"}").get("id").getAsInt();
        // A LIVE jump starts nothing at once. The room opens only after the background login, so
        // the test then waits for PcLivePlayActivity.
        assertEquals(null, jump(host, "LIVE", String.valueOf(live)));
        Application app = RuntimeEnvironment.getApplication();
        Intent[] opened = new Intent[1];
        Wait.until(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PcLivePlayActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void aLoggedOutReaderIsSentToLogIn() {
        Activity host = host(-1);
        assertEquals(LoginActivity.class.getName(), jump(host, "BOOK", "15").getComponent().getClassName());
    }
}
