/*
 * Tests for the expert screens: the expert detail page with follow and unfollow, the short-video
 * player with its view count, likes and comments, a paid expert's locked video, and the column
 * ranking. Static helpers create users, log in by writing userId into the app's shared
 * preferences, launch an activity with extras through Robolectric's full setup, and search the
 * server's stored records. Each test seeds its records first, then opens the screen, waits for
 * server answers with Wait.until, and finally checks both the views and the server records the
 * clicks created or removed.
 */
package com.selvobex.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.ExpertRankListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Experts: the expert's page with following, the short-video player with likes and comments, and the column ranking. */
@RunWith(RobolectricTestRunner.class)
public class ExpertScreensTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * The nickname is "听众" plus the mobile from index 9 on, its last two digits; for a mobile
     * ending in 03 that gives "听众03", which the comment test expects as the comment's prefix.
     */
    static int logIn(String mobile) {
        int user = TestServer.user(mobile, "听众" + mobile.substring(9), "x");
        // The screens read the current user from the "userId" preference, so this is all logging
        // in takes.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", user);
        return user;
    }

    static int expert(String name) {
        // userType 5 with isFree 1 makes a free expert. The signature is what the page shows in
        // tv_add_time.
        return TestServer.add("user", "{\"nickname\":\"" + name + "\",\"userType\":5,\"isFree\":1,\"signature\":\"油田开发\"}")
                .get("id").getAsInt();
    }

    static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // setClass lets callers pass a bare Intent that only holds extras.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares as strings, so an int id matches a field stored as a number or as text. It returns
     * the first match, or null when no record of that kind has the value.
     */
    static JsonObject find(String kind, String field, Object value) {
        for (JsonElement e : TestServer.all(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && String.valueOf(value).equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void expertPageShowsTheExpertAndFollowsAndUnfollows() {
        int expert = expert("王专家");
        int fan = logIn("13900006601");
        ExpertDetailsActivity page = open(ExpertDetailsActivity.class, new Intent().putExtra("userId", expert).putExtra("pos", 0));
        View root = page.getWindow().getDecorView();
        // The name comes from the server, so the test waits before reading the other labels.
        Wait.until(() -> "王专家".equals(text(root, R.id.tv_name)));
        assertEquals("油田开发", text(root, R.id.tv_add_time));
        assertEquals("关注", text(root, R.id.tv_follow));

        root.findViewById(R.id.tv_follow).performClick();
        // Following switches the label to "已关注" and adds a follow record with this fan as userId.
        Wait.until(() -> "已关注".equals(text(root, R.id.tv_follow)));
        JsonObject follow = find("follow", "focusUserId", expert);
        assertNotNull(follow);
        assertEquals(fan, follow.get("userId").getAsInt());

        root.findViewById(R.id.tv_follow).performClick();
        // Unfollowing gives "+关注", not the "关注" seen before the first follow, and deletes the
        // follow record.
        Wait.until(() -> "+关注".equals(text(root, R.id.tv_follow)));
        assertNull(find("follow", "focusUserId", expert));
    }

    @Test
    public void unknownExpertIsRefused() {
        logIn("13900006602");
        // No expert has this id, so the page shows a toast and leaves tv_name empty.
        ExpertDetailsActivity page = open(ExpertDetailsActivity.class, new Intent().putExtra("userId", 987654).putExtra("pos", 0));
        Wait.until(() -> "专家不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(page.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void shortVideoPlaysCountsAViewAndTakesLikesAndComments() {
        int expert = expert("李专家");
        int user = logIn("13900006603");
        int video = TestServer.add("smallVideo", "{\"expertId\":" + expert + ",\"createBy\":" + expert + ",\"status\":1,"
                + "\"title\":\"钻井小知识\",\"videoid\":\"http://reader-static.example/v/1.mp4\"}").get("id").getAsInt();
        // The video id goes in as a String while expertId is an int, matching the types the player
        // reads.
        VideoPlayActivity player = open(VideoPlayActivity.class, new Intent().putExtra("id", String.valueOf(video))
                .putExtra("expertId", expert).putExtra("status", 1));
        RecyclerView pages = player.findViewById(R.id.lv_play);
        Wait.until(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1);
        // An exact 480 by 800 measure and layout make the RecyclerView create its one page view.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        View page = pages.getChildAt(0);
        assertEquals("钻井小知识", text(page, R.id.tv_title));
        // The server adds viewNums when the player reports a play, so the test waits for the field
        // before checking it is 1.
        Wait.until(() -> find("smallVideo", "id", video).has("viewNums"));
        assertEquals(1, find("smallVideo", "id", video).get("viewNums").getAsInt());

        // tv_collect is the like button; its label shows the count, and a videoCollect record ties
        // the like to the user.
        page.findViewById(R.id.tv_collect).performClick();
        Wait.until(() -> "1".equals(text(page, R.id.tv_collect)));
        assertEquals(user, find("videoCollect", "videoId", video).get("userId").getAsInt());

        page.findViewById(R.id.tv_comment).performClick();
        // The comment panel is a platform fragment tagged "comment", and its view appears only
        // after the fragment has been created.
        Wait.until(() -> player.getFragmentManager().findFragmentByTag("comment") != null
                && player.getFragmentManager().findFragmentByTag("comment").getView() != null);
        View panel = player.getFragmentManager().findFragmentByTag("comment").getView();
        panel.findViewById(R.id.tv_send).performClick();
        // An empty send is refused with a toast and no request is made, so no wait is needed.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) panel.findViewById(R.id.et_comment)).setText("讲得清楚");
        panel.findViewById(R.id.tv_send).performClick();
        ListView comments = panel.findViewById(R.id.lv_comment);
        Wait.until(() -> comments.getAdapter().getCount() == 1);
        assertEquals(user, find("videoComment", "videoId", video).get("userId").getAsInt());
        // Each comment row is a string of nickname, "：" and content.
        assertEquals(true, ((String) comments.getAdapter().getItem(0)).startsWith("听众03：讲得清楚"));
    }

    @Test
    public void aPaidExpertsShortVideoAsksForTheSubscription() {
        // isFree 0 makes this a paid expert, and the video is stored with status 2.
        int expert = TestServer.add("user", "{\"nickname\":\"付费专家\",\"userType\":5,\"isFree\":0}").get("id").getAsInt();
        TestServer.add("smallVideo", "{\"expertId\":" + expert + ",\"status\":2,\"title\":\"付费短视频\"}");
        logIn("13900006604");
        ExpertDetailsActivity page = open(ExpertDetailsActivity.class, new Intent().putExtra("userId", expert).putExtra("pos", 0));
        // "订阅专家" shows that the page knows this user has not subscribed.
        Wait.until(() -> "订阅专家".equals(text(page.getWindow().getDecorView(), R.id.tv_subscribe)));
        RecyclerView videos = page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShortVideoFragment)
                .findFirst().get().getView().findViewById(R.id.recycle_view);
        Wait.until(() -> ((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().size() == 1);
        // measure(0, 0) uses unspecified sizes; the following layout then gives the list room for
        // its child.
        videos.measure(0, 0);
        videos.layout(0, 0, 480, 800);
        videos.getChildAt(0).performClick();
        assertEquals("是否去订阅？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The click only shows the subscribe dialog; no activity is started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theColumnRankingShowsMedalsForTheFirstThreeThenNumbersAndEveryRowsCount() {
        // reset empties the server so the ranking holds only the four columns added below.
        TestServer.reset();
        logIn("13900006605");
        // Columns are added with clickCount 4, 3, 2, 1, in that order.
        for (int clicks = 4; clicks > 0; clicks--) {
            TestServer.add("column", "{\"columnName\":\"专栏" + clicks + "\",\"clickCount\":" + clicks + "}");
        }
        RecyclerView rows = open(ExpertRankListActivity.class, new Intent()).findViewById(R.id.recycle_view);
        // Five items: adapter position 0 is not a column row, and positions 1 to 4 hold the
        // columns.
        Wait.until(() -> rows.getAdapter().getItemCount() == 5);
        for (int at = 1; at <= 4; at++) {
            rows.scrollToPosition(at);
            // Scrolling and idling the main looper bind the holder for that position before it is
            // looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(at).itemView;
            // Position at shows "人气" with 5 minus at, so position 1 shows 4: the highest count
            // comes first.
            assertEquals("人气" + (5 - at), text(row, R.id.rank_num));
            assertTrue(row.findViewById(R.id.rank_num).isShown());
            // Positions 1 to 3 show the medal image num_img, and later positions show the number
            // in num instead.
            assertEquals(at <= 3, row.findViewById(R.id.num_img).isShown());
            assertEquals(at > 3, row.findViewById(R.id.num).isShown());
        }
        assertEquals("4", text(rows.findViewHolderForAdapterPosition(4).itemView, R.id.num));
    }
}
