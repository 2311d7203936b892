/*
 * Walks a column's screens under Robolectric against a TestServer started once for the class.
 * Helpers from GroupScreensTest handle logging in, opening activities from intents and looking up
 * server rows. Each hop from a list to its detail reads the intent the click started and opens the
 * next activity with it, so seeded ids are checked at every step. Paging is driven by calling
 * onLoadMore directly. The server is not reset, so tests use distinct users, look rows up by their
 * own ids or titles, and one test sizes its expectation from the table's current count.
 */
package com.selvobex.community.activity;

import static com.selvobex.community.activity.GroupScreensTest.find;
import static com.selvobex.community.activity.GroupScreensTest.id;
import static com.selvobex.community.activity.GroupScreensTest.laidOut;
import static com.selvobex.community.activity.GroupScreensTest.logIn;
import static com.selvobex.community.activity.GroupScreensTest.open;
import static com.selvobex.community.activity.GroupScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selvobex.adapter.CommBoWenAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.fragment.BookPlaybackFragment;
import com.selvobex.shiyou.BookCourseTeacherActivity;
import com.selvobex.shiyou.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** A column expert's articles, the questions asked to the expert, and the column's courses. */
@RunWith(RobolectricTestRunner.class)
public class ColumnScreensTest {

    @BeforeClass
    public static void server() {
        // The server keeps its rows across the tests of this class; the hot-activities test allows
        // for articles that other tests added.
        TestServer.start();
    }

    @Test
    public void articlesLoadPageByPageAndOneIsJoined() {
        int user = TestServer.user("13988880001", "博文读者", "x");
        // Ends up holding the id of the last article added, 博文12, which the list must show first
        // and pass on as the click's id extra.
        int newest = 0;
        for (int i = 1; i <= 12; i++) {
            newest = id(TestServer.add("article", "{\"title\":\"博文" + i + "\",\"category\":2,\"content\":\"<p>正文" + i + "</p>\"}"));
        }
        logIn(user);
        CommTeacherArticleActivity articles = open(CommTeacherArticleActivity.class,
                new Intent().putExtra("isFind", "bowen").putExtra("columnId", 0));
        assertEquals("公告列表", text(articles, R.id.public_head_title));
        RecyclerView list = articles.findViewById(R.id.recList);
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        // onLoadMore is called directly instead of scrolling; 12 articles give 10 on the first
        // page and 2 on the next.
        articles.onLoadMore();
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("博文12", text(laidOut(list).getChildAt(0), R.id.title));
        // Child 0 is the newest article, so its id is the one the started intent must carry.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(articles).getNextStartedActivity();
        assertEquals(newest, next.getIntExtra("id", 0));

        CommArticleDetailActivity detail = open(CommArticleDetailActivity.class, next);
        assertEquals("博文详情", text(detail, R.id.public_head_title));
        WebView page = detail.findViewById(R.id.webview);
        // The WebView's URL arrives after opening; the URL it finally loads carries both the
        // logged-in user's id and the article id.
        Wait.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://reader-api.example/app/article/getArticleInfo?loginUserId=" + user + "&id=" + newest,
                shadowOf(page).getLastLoadedUrl());
        // Joining must turn the button text to 已参加 and store an articleJoin row tying this user to
        // this article.
        detail.findViewById(R.id.join).performClick();
        Wait.until(() -> "已参加".equals(text(detail, R.id.join)));
        assertEquals(newest, find("articleJoin", "userId", String.valueOf(user)).get("articleId").getAsInt());
    }

    @Test
    public void questionIsAskedAndAnswered() {
        int asker = TestServer.user("13988880002", "提问者", "x");
        int column = id(TestServer.add("column", "{\"columnName\":\"心理专栏\",\"type\":\"SPECIALIST\"}"));
        // One seeded sug row for the column gives the question list its single entry.
        TestServer.add("sug", "{\"columnId\":" + column + ",\"userId\":" + asker + ",\"title\":\"怎样坚持阅读\",\"content\":\"总是读不完\"}");
        logIn(asker);

        CommTeacherProblemAct questions = open(CommTeacherProblemAct.class, new Intent().putExtra("columnId", column));
        RecyclerView list = questions.findViewById(R.id.recList);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("怎样坚持阅读", text(laidOut(list).getChildAt(0), R.id.title));
        // pro_btn starts the ask form with the column's id as columnId, and that intent opens
        // CommAddSugActivity.
        questions.findViewById(R.id.pro_btn).performClick();
        Intent ask = shadowOf(questions).getNextStartedActivity();
        assertEquals(column, ask.getIntExtra("columnId", 0));

        CommAddSugActivity form = open(CommAddSugActivity.class, ask);
        // With both fields empty, the submit is refused with the title toast. After they are
        // filled, the form finishes, and the stored sug row must carry the column and the asker.
        form.findViewById(R.id.public_rigthTv).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.title)).setText("书单怎么选");
        ((EditText) form.findViewById(R.id.content)).setText("想读心理学入门");
        form.findViewById(R.id.public_rigthTv).performClick();
        Wait.until(form::isFinishing);
        JsonObject asked = find("sug", "title", "书单怎么选");
        assertEquals(column, asked.get("columnId").getAsInt());
        assertEquals(asker, asked.get("userId").getAsInt());

        // an answer to the question, typed and sent once with the enter key (down and up)
        EntityPublic question = new Gson().fromJson(asked, EntityPublic.class);
        CommProblemDetailsAct details = open(CommProblemDetailsAct.class, new Intent().putExtra("listEntity", question));
        assertEquals("书单怎么选", text(details, R.id.title));
        EditText answer = details.findViewById(R.id.assesst_add);
        answer.setText("先读《自卑与超越》");
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView replies = details.findViewById(R.id.recList);
        Wait.until(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);
        assertEquals("先读《自卑与超越》", text(laidOut(replies).getChildAt(0), R.id.content));
        // After one reply, the problemNum counter reads (1) and the server holds exactly one
        // sugReply row.
        assertEquals("(1)", text(details, R.id.problemNum));
        assertEquals(1, TestServer.all("sugReply").size());
        assertEquals("普通用户", text(replies.getChildAt(0), R.id.tabTv));
        // Pressing pro_zan_yes on the reply must store a sugPoll row for the user with type 1.
        replies.getChildAt(0).findViewById(R.id.pro_zan_yes).performClick();
        Wait.until(() -> find("sugPoll", "userId", String.valueOf(asker)) != null);
        assertEquals(1, find("sugPoll", "userId", String.valueOf(asker)).get("type").getAsInt());
    }

    @Test
    public void hotActivitiesLoadTheNextPage() {
        int user = TestServer.user("13988880004", "活动读者", "x");
        for (int i = 1; i <= 12; i++) {
            // These articles carry only a title and a readCount; articles from other tests may
            // already be on the shared server.
            TestServer.add("article", "{\"title\":\"活动" + i + "\",\"readCount\":" + i + "}");
        }
        // total counts every article on the server. With only this test's 12, two pages give 12
        // rows; with another test's 12 also present, they give 10 + 10 = 20.
        int total = TestServer.all("article").size();
        logIn(user);
        CommTeacherArticleActivity activities = open(CommTeacherArticleActivity.class, new Intent().putExtra("isFind", "huodong"));
        assertEquals("活动列表", text(activities, R.id.public_head_title));
        RecyclerView list = activities.findViewById(R.id.recList);
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        activities.onLoadMore();
        Wait.until(() -> list.getAdapter().getItemCount() > 10);
        // the second page follows the first: no row of page 1 comes again
        List<EntityPublic> rows = ((CommBoWenAdapter) list.getAdapter()).getData();
        assertEquals(Math.min(total, 20), rows.size());
        // The number of distinct ids must equal the row count, which proves the second page
        // repeats no row of the first.
        assertEquals(rows.size(), rows.stream().map(EntityPublic::getId).distinct().count());
    }

    @Test
    public void courseReplaysAreTheColumnsOwn() {
        int user = TestServer.user("13988880003", "课程读者", "x");
        // Each of the two columns gets one replay with status 3 and a backUrl; only the replay of
        // column must reach its course page.
        int column = id(TestServer.add("column", "{\"columnName\":\"朗读专栏\",\"isFree\":0,\"price\":\"9\"}"));
        int other = id(TestServer.add("column", "{\"columnName\":\"别的专栏\"}"));
        TestServer.add("live", "{\"columnId\":" + column + ",\"liveName\":\"本栏回放\",\"status\":3,\"backUrl\":\"rec1\"}");
        TestServer.add("live", "{\"columnId\":" + other + ",\"liveName\":\"他栏回放\",\"status\":3,\"backUrl\":\"rec2\"}");
        // The user is marked as paid for column before any page opens.
        TestServer.setPaid(user, "5", column);
        logIn(user);
        BookCourseTeacherActivity teacher = open(BookCourseTeacherActivity.class, new Intent().putExtra("id", column));
        Wait.until(() -> "朗读专栏".equals(text(teacher, R.id.title)));
        teacher.findViewById(R.id.courseLin).performClick();
        CommCourseActivity courses = open(CommCourseActivity.class, shadowOf(teacher).getNextStartedActivity());
        // The replay list lives in a BookPlaybackFragment inside CommCourseActivity; the fragment
        // is picked by type from the attached fragments.
        RecyclerView replays = courses.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BookPlaybackFragment)
                .findFirst().get().getView().findViewById(R.id.visitor_list_view);
        // Exactly one replay row, this column's own, must appear; the other column's replay is not
        // listed.
        Wait.until(() -> replays.getAdapter() != null && replays.getAdapter().getItemCount() == 1);
        assertEquals("本栏回放", text(laidOut(replays).getChildAt(0), R.id.title));
    }
}
