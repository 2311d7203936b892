/*
 * Covers the points screens against TestServer: the tasks page built from integralTemp templates
 * and the user's integral records, the points activities list, the points notes, and exchanging
 * points for courses. Comments made on PostMainActivity are expected to add points capped by the
 * comment template's daily top. Started activities are never run by Robolectric, so tests read the
 * intent with next or getNextStartedActivity and build the target screen themselves when they need
 * it. Exchanges go through VideoDetailsActivity and its confirm dialog, and the balance is re-read
 * when the list screen resumes.
 */
package com.selvobex.mine.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.PostMainActivity;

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

/** Points: the tasks page, the points activities, the points notes and exchanging points for courses. */
@RunWith(RobolectricTestRunner.class)
public class PointsTasksScreensTest {
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13999990001", "读者己", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // The looper run lays out rows first; findViewHolderForAdapterPosition returns null for a
        // row not yet laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String next(android.app.Activity activity) {
        // Each call takes the oldest started intent off Robolectric's queue, so calls must follow
        // the clicks in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tasksPageShowsThePointsAndOpensATask() {
        TestServer.add("integralTemp", "{\"name\":\"签到\",\"keyword\":\"sign\",\"score\":5,\"topScore\":5}");
        TestServer.add("integralTemp", "{\"name\":\"评论\",\"keyword\":\"comment\",\"score\":2,\"topScore\":10}");
        // The record is dated today, so its 12 points count toward today's total. The test expects
        // them to exceed the comment task's daily top of 10, so row 1 reads 已完成, while no sign
        // record means 今日未签到.
        TestServer.add("integral", "{\"userId\":" + userId + ",\"score\":12,\"description\":\"评论\",\"day\":\""
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "\"}");
        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        Wait.until(() -> "12".equals(text(activity, R.id.tv_all)));
        assertEquals("今日累计获得12积分", text(activity, R.id.tv_today));
        assertEquals("今日未签到", text(activity, R.id.tv_today_tip));
        RecyclerView tasks = activity.findViewById(R.id.lv_job);
        assertEquals(2, tasks.getAdapter().getItemCount());
        assertEquals("已完成", ((TextView) row(tasks, 1).findViewById(R.id.tv_go)).getText().toString());
        // Row 0 is the sign-in task, and its button is expected to open SignInActivity.
        row(tasks, 0).findViewById(R.id.tv_go).performClick();
        assertEquals(SignInActivity.class.getName(), next(activity));
        activity.findViewById(R.id.tv_all).performClick();
        // Clicking the total hands it on as "allScore", which is what the history screen shows as
        // its total.
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralListDescActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("12", history.getStringExtra("allScore"));
    }

    @Test
    public void commentsEarnTheCommentTaskOnlyUpToItsDailyTop() {
        // Each comment earns 2 points with a daily top of 4, so three comments would make 6 but
        // only 4 should count.
        TestServer.add("integralTemp", "{\"name\":\"评论\",\"keyword\":\"comment\",\"score\":2,\"topScore\":4}");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userType", 1);
        String topicId = TestServer.add("topic", "{\"title\":\"读书会\",\"type\":1,\"userId\":" + userId + "}").get("id").getAsString();
        PostMainActivity post = Robolectric.buildActivity(PostMainActivity.class, new Intent().putExtra("topicId", topicId)).setup().get();
        for (int i = 1; i <= 3; i++) {
            String n = String.valueOf(i);
            ((EditText) post.findViewById(R.id.pinglun_et)).setText("第" + n + "条");
            post.findViewById(R.id.fabu_tv).performClick();
            // Waiting for the reply count to reach n makes each comment finish on the server
            // before the next is typed.
            Wait.until(() -> n.equals(text(post, R.id.num_huifu)));
        }
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        // A total of 4 rather than 6 shows the top was applied.
        Wait.until(() -> "4".equals(text(points, R.id.tv_all)));
        assertEquals("今日累计获得4积分", text(points, R.id.tv_today));
        View task = row(points.findViewById(R.id.lv_job), 0);
        assertEquals("今日已获得4/4分", ((TextView) task.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("已完成", ((TextView) task.findViewById(R.id.tv_go)).getText().toString());
    }

    @Test
    public void pointsActivitiesOpenTheirDetails() {
        int id = TestServer.add("activity", "{\"title\":\"读书月\",\"type\":0}").get("id").getAsInt();
        IntegralActivity activity = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selvobex.community.activity.ActivityDetailsActivity", details.getComponent().getClassName());
        // The id travels as a long extra, so reading it as an int would fail.
        assertEquals(id, details.getLongExtra("activityId", 0));
    }

    @Test
    public void pointsNotesLoadEachTabOnce() {
        // Note type "2" is expected in the get view and type "3" in the use view.
        TestServer.add("private", "{\"type\":\"2\",\"content\":\"签到得积分\"}");
        TestServer.add("private", "{\"type\":\"3\",\"content\":\"积分换课程\"}");
        IntegralDescActivity activity = Robolectric.buildActivity(IntegralDescActivity.class).setup().get();
        WebView get = activity.findViewById(R.id.wb_get);
        Wait.until(() -> shadowOf(get).getLastLoadData() != null);
        // The shadow keeps the data given to loadData, which here arrives Base64-encoded, so it is
        // decoded before comparing.
        assertEquals("签到得积分", new String(Base64.decode(shadowOf(get).getLastLoadData().data, Base64.DEFAULT)));
        // The use note loads only when its tab is opened, which is why its view is polled after
        // the click.
        activity.findViewById(R.id.tv_use).performClick();
        WebView use = activity.findViewById(R.id.wb_use);
        Wait.until(() -> shadowOf(use).getLastLoadData() != null);
        assertEquals("积分换课程", new String(Base64.decode(shadowOf(use).getLastLoadData().data, Base64.DEFAULT)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_exchange).getVisibility());
        assertEquals(View.GONE, get.getVisibility());
    }

    @Test
    public void exchangeShowsFourCoursesThenAllOfThemPaged() {
        // 25 courses at 100 points each: 4 in the preview, then a first page of 20 and a second of
        // 5.
        for (int i = 1; i <= 25; i++) {
            TestServer.add("course", "{\"name\":\"积分课" + i + "\",\"integral\":100}");
        }
        TestServer.add("integral", "{\"userId\":" + userId + ",\"score\":300,\"description\":\"签到\"}");
        IntegralExchangeActivity exchange = Robolectric.buildActivity(IntegralExchangeActivity.class).setup().get();
        RecyclerView preview = exchange.findViewById(R.id.lv_video);
        Wait.until(() -> preview.getAdapter().getItemCount() == 4);
        assertEquals("300", text(exchange, R.id.tv_all));
        exchange.findViewById(R.id.tv_more_video).performClick();
        assertEquals(ExchangeDetailsActivity.class.getName(), next(exchange));

        // Built by hand because the click only recorded the intent.
        ExchangeDetailsActivity all = Robolectric.buildActivity(ExchangeDetailsActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.lv_content);
        Wait.until(() -> list.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idle();
        // A scroll far past the end reaches the last row, which is expected to load the second
        // page and bring the count from 20 to 25.
        list.scrollBy(0, 100000);
        Wait.until(() -> list.getAdapter().getItemCount() == 25);
        assertTrue(all.findViewById(R.id.refreshLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myExchangesListTheExchangedCourses() {
        int courseId = TestServer.add("course", "{\"name\":\"已兑换的课\",\"integral\":100,\"score\":-100}").get("id").getAsInt();
        // Marks the course as bought with points for this user, which is what the my-exchanges
        // list reads.
        TestServer.setPaid(userId, "integral", courseId);
        MyExchangeActivity activity = Robolectric.buildActivity(MyExchangeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("100 积分", ((TextView) row(list, 0).findViewById(R.id.tv_score)).getText().toString());
        row(list, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        // The details screen gets the course id as a string extra.
        assertEquals(String.valueOf(courseId), details.getStringExtra("id"));
    }

    /** Opens the points list's course at the position and confirms the exchange of its points on the course's page. */
    private static View exchange(IntegralExchangeActivity points, RecyclerView list, int position) {
        row(list, position).performClick();
        VideoDetailsActivity page = Robolectric.buildActivity(VideoDetailsActivity.class, shadowOf(points).getNextStartedActivity()).setup().get();
        Wait.until(() -> page.findViewById(R.id.rl_exchange).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.btn_exchange).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return page.findViewById(R.id.rl_exchange);
    }

    @Test
    public void aCourseIsExchangedForItsPointsAndOneDearerThanThoseLeftIsRefused() {
        TestServer.add("course", "{\"name\":\"亲子共读\",\"isPay\":\"1\",\"currentprice\":20,\"integral\":200}");
        TestServer.add("course", "{\"name\":\"读书笔记\",\"isPay\":\"1\",\"currentprice\":25,\"integral\":300}");
        // 250 points against prices of 200 and 300: the first exchange leaves 50, and 300 is more
        // than that, so the second is refused.
        TestServer.add("integral", "{\"userId\":" + userId + ",\"score\":250,\"description\":\"连续签到30天\"}");
        ActivityController<IntegralExchangeActivity> points = Robolectric.buildActivity(IntegralExchangeActivity.class).setup();
        RecyclerView list = points.get().findViewById(R.id.lv_video);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        View bar = exchange(points.get(), list, 0);
        Wait.until(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful exchange the bar is hidden, so it cannot be pressed twice.
        assertEquals(View.GONE, bar.getVisibility());
        // Pausing and resuming is what makes the screen fetch the balance again, which should drop
        // from 250 to 50.
        points.pause().resume();
        Wait.until(() -> "50".equals(text(points.get(), R.id.tv_all)));
        View dearBar = exchange(points.get(), list, 1);
        Wait.until(() -> "积分不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));
        // A refused exchange leaves the bar visible.
        assertEquals(View.VISIBLE, dearBar.getVisibility());
    }
}
