/*
 * Runs the campaign screens end to end under Robolectric against one TestServer started once for
 * the class. Opening activities, logging in, reading text and finding server rows all go through
 * helpers from GroupScreensTest. Each test creates its own users and activity and opens the first
 * screen with the activity id. It then follows the started intents to later screens and checks
 * both what they show and the answer and vote rows the server stored. The server is not reset
 * between tests, so every lookup is keyed by the test's own activity or user id.
 */
package com.selvobex.community.activity;

import static com.selvobex.community.activity.GroupScreensTest.find;
import static com.selvobex.community.activity.GroupScreensTest.id;
import static com.selvobex.community.activity.GroupScreensTest.laidOut;
import static com.selvobex.community.activity.GroupScreensTest.logIn;
import static com.selvobex.community.activity.GroupScreensTest.onScreen;
import static com.selvobex.community.activity.GroupScreensTest.open;
import static com.selvobex.community.activity.GroupScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Campaigns: the questionnaire, the vote campaign, the topic campaign. */
@RunWith(RobolectricTestRunner.class)
public class CampaignScreensTest {

    @BeforeClass
    public static void server() {
        // start runs once for the whole class, so rows from one test remain for the next; the
        // tests therefore use distinct phone numbers and look up their own ids.
        TestServer.start();
    }

    /**
     * row indexes the laid-out children of the list, not adapter positions, and option indexes the
     * radio buttons inside that row's rg_answer group.
     */
    private static void choose(RecyclerView questions, int row, int option) {
        RadioGroup group = laidOut(questions).getChildAt(row).findViewById(R.id.rg_answer);
        ((RadioButton) group.getChildAt(option)).performClick();
    }

    @Test
    public void questionnaireIsAnsweredOnce() {
        int user = TestServer.user("13977770001", "答卷人", "x");
        // Each question carries two options with fixed ids 501 to 504, so the stored answerIds can
        // be compared exactly.
        long activity = id(TestServer.add("activity", "{\"title\":\"读书习惯问卷\",\"type\":2,\"descript\":\"<p>说说你的读书习惯</p>\"}"));
        int q1 = id(TestServer.add("question", "{\"activityId\":" + activity + ",\"question\":\"每月读几本书？\",\"answerList\":"
                + "[{\"id\":501,\"answerNo\":\"A\",\"content\":\"一本\"},{\"id\":502,\"answerNo\":\"B\",\"content\":\"三本\"}]}"));
        int q2 = id(TestServer.add("question", "{\"activityId\":" + activity + ",\"question\":\"爱读纸书吗？\",\"answerList\":"
                + "[{\"id\":503,\"answerNo\":\"A\",\"content\":\"是\"},{\"id\":504,\"answerNo\":\"B\",\"content\":\"否\"}]}"));
        logIn(user);

        QuestionnaireActivity intro = open(QuestionnaireActivity.class, new Intent().putExtra("activityId", activity));
        Wait.until(() -> "读书习惯问卷".equals(text(intro, R.id.tv_title)));
        // btn_go starts the form screen, and that started intent is used as is to open
        // QuestionnaireListActivity.
        intro.findViewById(R.id.btn_go).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(activity, next.getLongExtra("activityId", 0));

        QuestionnaireListActivity form = open(QuestionnaireListActivity.class, next);
        assertEquals("读书习惯问卷", text(form, R.id.tv_title));
        RecyclerView questions = form.findViewById(R.id.rl_list);
        Wait.until(() -> questions.getAdapter().getItemCount() == 2);
        // Option 1 of the first question is B (id 502), and the second question is left open.
        // Submitting is therefore refused with a toast, and no answer row is written.
        choose(questions, 0, 1);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("您的问卷还未答完~", ShadowToast.getTextOfLatestToast());
        assertNull(find("answer", "activityId", String.valueOf(activity)));

        choose(questions, 1, 0);
        // Idling after the second choice lets the earlier submit click's debounce run out, so the
        // next click on btn_submit is taken.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> find("answer", "activityId", String.valueOf(activity)) != null);
        JsonObject answer = find("answer", "activityId", String.valueOf(activity));
        // questionIds lists both question ids in order with a trailing comma, and answerIds holds
        // one bracketed list per question: B (502) for the first, A (503) for the second.
        assertEquals(q1 + "," + q2 + ",", answer.get("questionIds").getAsString());
        assertEquals("[[502],[503]]", answer.get("answerIds").getAsString());
        // A showing MaterialDialog is the sign that the submit went through.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());

        // a second visit may not take it again
        QuestionnaireActivity again = open(QuestionnaireActivity.class, new Intent().putExtra("activityId", activity));
        Wait.until(() -> "读书习惯问卷".equals(text(again, R.id.tv_title)));
        again.findViewById(R.id.btn_go).performClick();
        // Once the answer row exists, the same user opening the same activity is turned away at
        // btn_go with a toast.
        assertEquals("您已经参与过该问卷调查~", ShadowToast.getTextOfLatestToast());
        // lets ButterKnife's click debounce end before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voteCampaignShowsItsEntriesToSearchVoteAndRank() {
        int voter = TestServer.user("13977770002", "投票人", "x");
        int author = TestServer.user("13977770003", "作者", "x");
        // The two entries belong to author, so the voting is done by a second user, voter.
        long activity = id(TestServer.add("activity", "{\"title\":\"好书投票\",\"type\":0,\"actStep\":3,\"descript\":\"<p>投出好书</p>\"}"));
        for (String title : new String[]{"推荐《边城》", "推荐《活着》"}) {
            TestServer.add("activityTopic", "{\"activityId\":" + activity + ",\"userId\":" + author + ",\"title\":\"" + title + "\"}");
        }
        logIn(voter);

        ActivityDetailsActivity details = open(ActivityDetailsActivity.class, new Intent().putExtra("activityId", activity));
        RecyclerView entries = details.findViewById(R.id.recycle_entry);
        Wait.until(() -> entries.getAdapter().getItemCount() == 2);
        // the page body has room on the screen: its tabs and the entries' search
        assertTrue(onScreen(details.findViewById(R.id.tv_rank)));
        assertTrue(onScreen(details.findViewById(R.id.et_search)));
        EditText search = details.findViewById(R.id.et_search);
        search.setText("红楼梦");
        details.findViewById(R.id.btn_search).performClick();
        // A title with no match leaves the empty-state text; searching a word from one title then
        // shows exactly that entry.
        Wait.until(() -> "未搜到相关数据~".equals(text(details, R.id.tv_entry_empty)));
        search.setText("活着");
        details.findViewById(R.id.btn_search).performClick();
        Wait.until(() -> entries.getVisibility() == View.VISIBLE && entries.getAdapter().getItemCount() == 1);

        // Voting on the one remaining row must raise its count to 1票. The stored vote row must
        // point, through topicId, back to the 《活着》 entry.
        laidOut(entries).getChildAt(0).findViewById(R.id.btn_vote).performClick();
        Wait.until(() -> "1票".equals(text(laidOut(entries).getChildAt(0), R.id.tv_num)));
        assertEquals("推荐《活着》", find("activityTopic", "id", find("vote", "userId", String.valueOf(voter)).get("topicId").getAsString())
                .get("title").getAsString());
        // With a single vote cast, the rank tab must put that entry first with a count of 1.
        details.findViewById(R.id.tv_rank).performClick();
        Wait.until(() -> "推荐《活着》".equals(text(details, R.id.tv_name_1)));
        assertEquals("1", text(details, R.id.tv_one_num));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void topicCampaignSwitchesItsPostsBetweenNewestAndHottest() {
        int user = TestServer.user("13977770004", "打卡人", "x");
        // Seeded with type 1 and actStep 1; the earlier post gets one vote, and the later post
        // gets none.
        long activity = id(TestServer.add("activity", "{\"title\":\"读书打卡\",\"type\":1,\"actStep\":1,\"descript\":\"<p>每天打卡</p>\"}"));
        int older = id(TestServer.add("activityTopic", "{\"activityId\":" + activity + ",\"userId\":" + user + ",\"title\":\"第一天\"}"));
        TestServer.add("activityTopic", "{\"activityId\":" + activity + ",\"userId\":" + user + ",\"title\":\"第二天\"}");
        TestServer.add("vote", "{\"activityId\":" + activity + ",\"topicId\":" + older + ",\"userId\":" + user + "}");
        logIn(user);

        TopicDetailsActivity topics = open(TopicDetailsActivity.class, new Intent().putExtra("activityId", activity));
        RecyclerView posts = topics.findViewById(R.id.lv_content);
        Wait.until(() -> posts.getAdapter().getItemCount() == 2);
        // the switch and the posts are on the screen
        assertTrue(onScreen(topics.findViewById(R.id.tv_hot)));
        assertTrue(onScreen(posts.getChildAt(0)));
        // By default the later post, 第二天, is first. After tv_hot, the voted post 第一天 must be on
        // top while the count stays 2.
        assertEquals("第二天", text(posts.getChildAt(0), R.id.tv_title));
        topics.findViewById(R.id.tv_hot).performClick();
        Wait.until(() -> posts.getAdapter().getItemCount() == 2 && "第一天".equals(text(laidOut(posts).getChildAt(0), R.id.tv_title)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
