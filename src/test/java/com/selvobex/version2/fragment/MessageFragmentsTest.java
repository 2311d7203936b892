/*
 * Tests for MessageActivity's chat and notice pages, run against TestServer. Each test seeds users
 * and message records, logs a user in through the "userId" preference, and builds the activity. It
 * then finds the page fragment, waits for its list and checks the row texts and the intent a click
 * starts. The server is started once per class and never reset, so each test uses its own mobile
 * numbers.
 */
package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MessageActivity;
import com.selvobex.version2.activity.MineSelfActivity;
import com.selvobex.version2.activity.PostMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The message screen's pages: private chats and notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Stores the new user's id under "userId", which the screens read as the logged-in user.
     */
    private static int logIn(String mobile) {
        int id = TestServer.user(mobile, "收信人", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    private static void message(int from, int to, int type, String content, String more) {
        // The JSON is built by concatenation, so content must hold no quote or backslash. more is
        // inserted raw after status, so it must be empty or begin with a comma, as in the notice
        // test.
        TestServer.add("message", "{\"fromId\":" + from + ",\"toId\":" + to + ",\"type\":" + type + ",\"content\":\"" + content
                + "\",\"status\":1" + more + "}");
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(MessageActivity screen, Class<F> cls) {
        // Searches only the activity's top-level fragments and returns the first of the class,
        // failing when none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError(cls + " not shown");
    }

    @Test
    public void privateChatsShowTheOtherUserAndTheUnreadCountUntilOpened() {
        int me = logIn("13500000001");
        int friend = TestServer.user("13500000002", "来信人", "x");
        // Two messages from the same sender are expected to fold into one chat row whose unread
        // count is 2.
        message(friend, me, 1, "你好", "");
        message(friend, me, 1, "在吗", "");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView chats = page(screen, SelfMsgFragment.class).getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(chats) == 1);
        assertEquals("来信人", Host.text(chats, 0, R.id.name));
        assertEquals("2", Host.text(chats, 0, R.id.no_read_num));
        Host.row(chats, 0).itemView.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineSelfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + friend, open.getStringExtra("id"));
        // The row is fetched again after the click, because the unread badge is expected to be
        // hidden once the chat has been opened.
        assertEquals(View.GONE, Host.row(chats, 0).itemView.findViewById(R.id.no_read_num).getVisibility());
    }

    @Test
    public void noticesLoadTwentyAndTheRestOnLoadMore() {
        int me = logIn("13500000003");
        int other = TestServer.user("13500000004", "评论人", "x");
        int post = TestServer.add("topic", "{\"title\":\"读后感\",\"userId\":" + me + "}").get("id").getAsInt();
        // a post comment as the community pages list it (type 4): the notices name it 16
        message(other, me, 4, "写得好", ",\"linkId\":\"" + post + "\"");
        // One comment and twenty likes make 21 notices. The first page is expected to hold exactly
        // the 20 likes, which leaves the comment for the page that loading more brings.
        for (int i = 0; i < 20; i++) {
            message(other, me, 15, "赞" + i, "");
        }
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TongZhiMsgFragment notices = page(screen, TongZhiMsgFragment.class);
        RecyclerView list = notices.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(list) == 20);
        assertEquals("赞了你的帖子", Host.text(list, 0, R.id.zan_or_commend));
        // Reaching the list's end triggers the next page, after which the comment is expected at
        // position 20.
        Host.scrollToEnd(list);
        Wait.until(() -> Host.rows(list) == 21);
        assertEquals("评论了你的帖子", Host.text(list, 20, R.id.zan_or_commend));
        Host.row(list, 20).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostMainActivity.class.getName(), open.getComponent().getClassName());
        // The notice's linkId becomes the topicId extra of the post screen it opens.
        assertEquals("" + post, open.getStringExtra("topicId"));
    }
}
