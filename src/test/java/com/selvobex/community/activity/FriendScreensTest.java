/*
 * Robolectric tests of the friend screens, built on helpers from GroupScreensTest that log a user
 * in, open an activity, read texts and find stored rows. They cover the one-to-one chat and the
 * gender icon on a homepage. They also cover a friend request from sending to agreeing, and the
 * joined-groups list refreshing when the homepage resumes. The server is started once for the
 * class and never reset between tests, so each test makes users with its own phone numbers and
 * checks only rows it added.
 */
package com.selvobex.community.activity;

import static com.selvobex.community.activity.GroupScreensTest.find;
import static com.selvobex.community.activity.GroupScreensTest.laidOut;
import static com.selvobex.community.activity.GroupScreensTest.logIn;
import static com.selvobex.community.activity.GroupScreensTest.open;
import static com.selvobex.community.activity.GroupScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvobex.shiyou.MyFriendMessageActivity;
import com.selvobex.shiyou.R;
import com.selvobex.version2.activity.GroupManageActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Friends and the one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void chatShowsBothSidesAndSendsTheLetter() {
        int me = TestServer.user("13966660001", "我", "x");
        int friend = TestServer.user("13966660002", "书友乙", "x");
        TestServer.add("message", "{\"fromId\":" + friend + ",\"toId\":" + me + ",\"content\":\"在吗\",\"type\":1,\"status\":0}");
        logIn(me);

        ChatMessageActivity chat = open(ChatMessageActivity.class, new Intent().putExtra("toUserId", friend).putExtra("nickname", "书友乙"));
        assertEquals("书友乙", text(chat, R.id.public_head_title));
        RecyclerView letters = chat.findViewById(R.id.meassageListview);
        // At first only the friend's stored message is listed.
        Wait.until(() -> letters.getAdapter().getItemCount() == 1);
        chat.findViewById(R.id.send_message_btn).performClick();
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());
        // An empty send is refused: a toast appears, and no message with empty content is stored.
        assertNull(find("message", "content", ""));

        ((EditText) chat.findViewById(R.id.send_message_edit)).setText("在的，一起读书");
        chat.findViewById(R.id.send_message_btn).performClick();
        // The count reaching two shows that the sent letter joined the list after the friend's.
        Wait.until(() -> letters.getAdapter().getItemCount() == 2);
        // the friend's letter on the left (received row), mine on the right (sent row)
        laidOut(letters);
        assertEquals("在吗", text(letters.getChildAt(0), R.id.chat_message));
        assertEquals("在的，一起读书", text(letters.getChildAt(1), R.id.chat_message));
        assertEquals(2, letters.getAdapter().getItemViewType(1));
        // The stored letter is read back to check its sender and receiver ids.
        JsonObject letter = find("message", "content", "在的，一起读书");
        assertEquals(me, letter.get("fromId").getAsInt());
        assertEquals(friend, letter.get("toId").getAsInt());
        // The input box is cleared after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.send_message_edit)).getText().toString());
    }

    @Test
    public void aWomansHomepageShowsTheFemaleIcon() {
        int me = TestServer.user("13966660005", "我", "x");
        // The user row is added directly so that gender and signature can be set; gender "F" is
        // expected to give the female icon.
        int her = TestServer.add("user", "{\"mobile\":\"13966660006\",\"nickname\":\"书友丁\",\"gender\":\"F\",\"signature\":\"爱读诗\"}")
                .get("id").getAsInt();
        logIn(me);
        FriendHomepageActivity home = open(FriendHomepageActivity.class, new Intent().putExtra("Id", her));
        // The signature appearing marks the profile as loaded before the icon is checked.
        Wait.until(() -> "爱读诗".equals(text(home, R.id.homepage_user_flag)));
        // getCreatedFromResId tells which drawable resource the background was built from.
        assertEquals(R.drawable.my_ladys, shadowOf(home.findViewById(R.id.homepage_user_sex).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aFriendRequestWaitsForAnAnswerAndStaysAgreed() {
        int me = TestServer.user("13966660003", "我", "x");
        int asker = TestServer.user("13966660004", "书友丙", "x");
        // The request is sent as the asker, from the other user's homepage.
        logIn(asker);
        FriendHomepageActivity home = open(FriendHomepageActivity.class, new Intent().putExtra("Id", me));
        Wait.until(() -> "加好友".equals(text(home, R.id.homepage_del_user)));
        home.findViewById(R.id.homepage_del_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View box = null;
        // Scans the fragments for the dialog fragment. The ternary keeps the last view found, and
        // box stays null if no dialog fragment was added.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            box = f instanceof DialogFragment ? ((DialogFragment) f).getDialog().findViewById(R.id.send_message).getRootView() : box;
        }
        ((EditText) box.findViewById(R.id.add_friend_content)).setText("一起读书吧");
        box.findViewById(R.id.send_message).performClick();
        // The request is stored as a message carrying its note.
        Wait.until(() -> find("message", "content", "一起读书吧") != null);

        // Then the receiver logs in and opens the friend requests.
        logIn(me);
        MyFriendMessageActivity requests = open(MyFriendMessageActivity.class, new Intent().putExtra("type", "friend"));
        RecyclerView list = requests.findViewById(R.id.collection_rec);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("同意", text(laidOut(list).getChildAt(0), R.id.typeYes));
        // While the request is unanswered, both the status view and the agree button are shown.
        assertTrue(list.getChildAt(0).findViewById(R.id.type).isShown() && list.getChildAt(0).findViewById(R.id.typeYes).isShown());
        list.getChildAt(0).findViewById(R.id.typeYes).performClick();
        // The list is looked up and laid out again on each poll, so the row is read after the
        // rebind that shows the agreed state.
        Wait.until(() -> "已同意".equals(text(laidOut((RecyclerView) requests.findViewById(R.id.collection_rec)).getChildAt(0), R.id.type)));
        // Agreeing stores a friend row whose fromId is the asker.
        assertNotNull(find("friend", "fromId", String.valueOf(asker)));
    }

    @Test
    public void aGroupLeftWhileTheHomepageWasAwayIsNoLongerShownThere() {
        int me = TestServer.user("13966660007", "我", "x");
        int owner = TestServer.user("13966660008", "书友戊", "x");
        int group = TestServer.add("group", "{\"ownerId\":" + owner + ",\"type\":1,\"name\":\"读书之家\"}").get("id").getAsInt();
        logIn(me);
        ActivityController<FriendHomepageActivity> home = Robolectric.buildActivity(FriendHomepageActivity.class,
                new Intent().putExtra("Id", me).putExtra("isFriend", true)).setup();
        RecyclerView joined = home.get().findViewById(R.id.moreGruop);
        // Waits until the groups view is shown and OkHttp has no calls running, so the first load
        // has finished before the membership below is added. Otherwise that first load could
        // already pick the membership up.
        Wait.until(() -> home.get().findViewById(R.id.joinedgroup).getVisibility() == View.VISIBLE
                && OkHttpUtils.client().dispatcher().runningCallsCount() == 0);
        TestServer.add("member", "{\"groupId\":" + group + ",\"userId\":" + me + ",\"speak\":1}");
        // Pausing and resuming the homepage reloads its groups, and the new membership appears as
        // one row.
        home.pause().resume();
        Wait.until(() -> joined.getChildCount() == 1);

        // Group management opens for the group passed under "told", with isHeadman 0.
        GroupManageActivity manage = open(GroupManageActivity.class, new Intent().putExtra("told", group).putExtra("type", 1).putExtra("isHeadman", 0));
        // The manage button asks for confirmation. Its positive button leaves the group, after
        // which the screen finishes.
        manage.findViewById(R.id.group_manage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(manage::isFinishing);
        home.pause().resume();
        // After another resume the group is gone from the homepage list.
        Wait.until(() -> joined.getChildCount() == 0);
    }
}
