/*
 * Robolectric tests of the logged-in user's own lists, each shown in the RecyclerView
 * collection_rec. Every test makes a fresh user through loggedIn and seeds the linked records on
 * the TestServer. It then opens the screen and polls the adapter count. Paging is driven by
 * calling onLoadMore and onRefresh directly; the 12-record cases show pages of 10, so a second
 * page holds the remaining 2. Rows are laid out before they are tapped so the started intent can
 * be checked.
 */
package com.selvobex.shiyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.community.activity.ChatMessageActivity;
import com.selvobex.community.activity.CommComponyDetailsActivity;
import com.selvobex.community.activity.CommProblemDetailsAct;
import com.selvobex.community.activity.CommTopicDetailsActivity;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The user's own lists: letters, followed questions, followed institutions. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * A distinct mobile per test keeps each user's lists free of other tests' records.
     */
    private static int loggedIn(String mobile) {
        int id = TestServer.user(mobile, "我" + mobile, "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Measures and lays out the list with an 8000px bound so every loaded row gets a child view;
     * it is called again after data changes to rebuild the children.
     */
    private static RecyclerView laidOut(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.collection_rec);
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        return list;
    }

    @Test
    public void lettersLoadMoreAndRefreshFromTheFirstPage() {
        int me = loggedIn("13944440001");
        int friend = TestServer.user("13944440002", "来信人", "x");
        for (int i = 1; i <= 12; i++) {
            TestServer.add("message", "{\"fromId\":" + friend + ",\"toId\":" + me + ",\"type\":\"1\",\"content\":\"信" + i + "\"}");
        }
        MyMessageActivity activity = open(MyMessageActivity.class);
        RecyclerView list = activity.findViewById(R.id.collection_rec);
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        // The second page adds the remaining 2 letters: 10 + 2 = 12.
        activity.onLoadMore();
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
        laidOut(activity);
        // Refresh reloads from the first page.
        activity.onRefresh();
        // until the first page comes back no letter is left on screen to be tapped
        assertEquals(0, laidOut(activity).getChildCount());
        // Back to 10, not 12 or 22, so the refresh replaced the list rather than appending to it.
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        View letter = laidOut(activity).getChildAt(0);
        // a letter has nothing to refuse or accept
        for (int id : new int[] {R.id.type_btn, R.id.type, R.id.typeYes}) {
            assertEquals(View.GONE, letter.findViewById(id).getVisibility());
        }
        // Tapping a letter opens the chat with its sender as toUserId.
        letter.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend, chat.getIntExtra("toUserId", 0));
    }

    @Test
    public void favouriteCoursesLoadMoreKeepsTheFirstPage() {
        int me = loggedIn("13944440006");
        for (int i = 1; i <= 12; i++) {
            int course = TestServer.add("course", "{\"name\":\"课" + i + "\",\"sellType\":\"COURSE\"}").get("id").getAsInt();
            // Each of the 12 courses is collected by this user, enough to span two pages.
            TestServer.add("collect", "{\"courseId\":" + course + ",\"userId\":" + me + "}");
        }
        MyCollectionActivity activity = open(MyCollectionActivity.class);
        RecyclerView list = activity.findViewById(R.id.collection_rec);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        activity.onLoadMore();
        // Loading more appends to the first 10 rather than replacing them.
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void followedQuestionsAreListedAndOpen() {
        int me = loggedIn("13944440003");
        int sug = TestServer.add("sug", "{\"title\":\"孩子不爱读书怎么办\",\"columnId\":1}").get("id").getAsInt();
        // The sugFocus record is what puts the question in this user's followed list.
        TestServer.add("sugFocus", "{\"sugId\":" + sug + ",\"userId\":" + me + "}");
        MyProblemActivity activity = open(MyProblemActivity.class);
        RecyclerView list = activity.findViewById(R.id.collection_rec);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        TextView title = laidOut(activity).getChildAt(0).findViewById(R.id.title);
        assertEquals("孩子不爱读书怎么办", title.getText().toString());
        // The child exists because laidOut has just laid out this same list.
        list.getChildAt(0).performClick();
        assertEquals(CommProblemDetailsAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void followedInstitutionsOpenTheirPage() {
        int me = loggedIn("13944440004");
        int company = TestServer.add("column", "{\"columnName\":\"阅读公司\",\"type\":\"COMPANY\"}").get("id").getAsInt();
        TestServer.add("colFollow", "{\"columnId\":" + company + ",\"userId\":" + me + "}");
        MyCollectionJigouActivity activity = open(MyCollectionJigouActivity.class);
        // The adapter may be attached only once data arrives, so it is checked for null on each
        // poll.
        Wait.until(() -> {
            RecyclerView list = activity.findViewById(R.id.collection_rec);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        laidOut(activity).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommComponyDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(company, page.getIntExtra("componyId", 0));
    }

    @Test
    public void topicMessagesAreRowsThatOpenTheTopicTheyLinkTo() {
        int me = loggedIn("13944440005");
        int topic = TestServer.add("topic", "{\"title\":\"读后感\",\"userId\":" + me + "}").get("id").getAsInt();
        for (int i = 0; i < 2; i++) {
            // Two type "4" messages whose linkId, a string, names the topic.
            TestServer.add("message", "{\"fromId\":" + me + ",\"toId\":" + me + ",\"type\":\"4\",\"linkId\":\"" + topic + "\"}");
        }
        MyTopicCommentActivity activity = Robolectric.buildActivity(MyTopicCommentActivity.class,
                new Intent().putExtra("type", "topic")).setup().get();
        RecyclerView list = activity.findViewById(R.id.collection_rec);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("each row as tall as its content", 2, laidOut(activity).getChildCount());
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommTopicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The message's linkId is passed on as the id extra.
        assertEquals(topic, detail.getIntExtra("id", 0));
    }
}
