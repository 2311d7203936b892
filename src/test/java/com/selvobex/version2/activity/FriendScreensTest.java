/*
 * Drives the friend-circle screens under Robolectric against the TestServer store: each test seeds
 * records with TestServer.user or TestServer.add, opens a screen, clicks through it, then checks
 * what the screen or list shows or which records were stored. setUp resets the store before every
 * test, creates two users and logs in as the first, so screens act for that user unless a test
 * calls login again. After clicks that start requests, tests call settle, which waits until OkHttp
 * has no running calls and drains the main looper, repeating while the answers start new calls.
 * Wait.until covers results that land even later. Helpers open a user's space, run a friend
 * search, build a home group with its member rows and send a fixed text in its chat.
 */
package com.selvobex.version2.activity;

import static com.selvobex.version2.activity.ScreenChecks.count;
import static com.selvobex.version2.activity.ScreenChecks.listShows;
import static com.selvobex.version2.activity.ScreenChecks.login;
import static com.selvobex.version2.activity.ScreenChecks.photoTakenAcrossRecreation;
import static com.selvobex.version2.activity.ScreenChecks.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import testsupport.TestServer;
import testsupport.Wait;

/** The friends circle: user space, follows and fans, private letters, the home groups' chat and management. */
@RunWith(RobolectricTestRunner.class)
public class FriendScreensTest {
    /**
     * Id returned by TestServer.user for the user the tests log in as; most screens act on this
     * user's behalf.
     */
    private int me;
    /**
     * Id of the second user, the one followed, reported, written to or muted; some tests log in as
     * this user to look from the other side.
     */
    private int other;

    /**
     * The store is reset before the users are created, so ids and record counts start fresh in
     * each test and records from an earlier test never count.
     */
    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
        me = TestServer.user("13800000031", "小李", "pwd");
        other = TestServer.user("13800000032", "老张", "pwd");
        login(me);
    }

    /**
     * Opens the space screen of the given user, passing the id as a string extra, and settles so
     * the profile fields are filled before the caller reads them.
     */
    private UserMainActivity space(int userId) {
        UserMainActivity a = Robolectric.buildActivity(UserMainActivity.class,
                new Intent().putExtra("id", String.valueOf(userId))).setup().get();
        settle();
        return a;
    }

    /**
     * Following from the space screen must change the button label and the fan count at once, and
     * the follow must reach the other user's fan list.
     */
    @Test
    public void followedUserSeesTheNewFan() {
        UserMainActivity space = space(other);
        assertEquals("老张", ((TextView) space.findViewById(R.id.name_tv)).getText().toString());
        space.findViewById(R.id.attention_tv).performClick();
        settle();
        assertEquals("取消关注", ((TextView) space.findViewById(R.id.attention_tv)).getText().toString());
        // The follow is the only one stored, so the fan count reads "1" right after the click.
        assertEquals("1", ((TextView) space.findViewById(R.id.num_fensi)).getText().toString());
        // Logging in as the followed user makes the fans screen load that user's fans, which must
        // include the first user's nickname.
        login(other);
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        settle();
        assertTrue(listShows(fans.findViewById(R.id.my_fans_list), "小李"));
    }

    /**
     * A follow record seeded straight into the store, with no click, must appear in the
     * followed-users list.
     */
    @Test
    public void followedUsersAreListed() {
        TestServer.add("follow", "{\"userId\":" + me + ",\"focusUserId\":" + other + "}");
        HyqListActivity a = Robolectric.buildActivity(HyqListActivity.class).setup().get();
        settle();
        assertTrue(listShows(a.findViewById(R.id.recycle_view), "老张"));
    }

    /**
     * Follows 11 users, made with i from 10 to 20, unfollows the first after confirming the
     * dialog, then scrolls to the end so a later page is requested; even if that page comes back
     * empty, the list must still be shown.
     */
    @Test
    public void emptyLaterPageKeepsTheFriendsShown() {
        for (int i = 10; i < 21; i++) {
            // Each created user gets its own mobile, built from i: for i = 10 the mobile ends in
            // "110" and the nickname is "好友10".
            TestServer.add("follow", "{\"userId\":" + me + ",\"focusUserId\":" + TestServer.user("138000001" + i, "好友" + i, "pwd") + "}");
        }
        HyqListActivity a = Robolectric.buildActivity(HyqListActivity.class).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // The first row's follow label opens a confirmation dialog; the positive button confirms
        // the unfollow.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Scrolling by a very large amount reaches the end of the list, which is where a further
        // page gets loaded.
        list.scrollBy(0, 1000000);
        settle();
        assertTrue(list.isShown());
    }

    /**
     * Types the text into the search field, taps the search label and settles, so the list holds
     * the answer before the caller checks it.
     */
    private static void search(SearchHaoYouActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        a.findViewById(R.id.tv_search).performClick();
        settle();
    }

    /**
     * A second search that matches no one must leave the adapter with no items, rather than keep
     * the rows of the first search.
     */
    @Test
    public void friendSearchWithoutResultsClearsTheEarlierOnes() {
        TestServer.add("follow", "{\"userId\":" + me + ",\"focusUserId\":" + other + "}");
        SearchHaoYouActivity a = Robolectric.buildActivity(SearchHaoYouActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        search(a, "老张");
        assertTrue(listShows(list, "老张"));
        search(a, "小王");
        // "小王" matches no stored user, so an item count of 0 shows the earlier row for "老张" was
        // dropped.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * After unfollowing from a search row, binding that row again must show the plain follow
     * label, not the followed state.
     */
    @Test
    public void unfollowedFriendStaysUnfollowedWhenItsRowIsBoundAgain() {
        TestServer.add("follow", "{\"userId\":" + me + ",\"focusUserId\":" + other + "}");
        SearchHaoYouActivity a = Robolectric.buildActivity(SearchHaoYouActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        search(a, "老张");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_tv).performClick();
        settle();
        // listShows creates and binds fresh view holders, so the label checked here comes from the
        // adapter's data and not from the view that was clicked.
        assertTrue(listShows(list, "关注"));
    }

    /**
     * With only one other user stored, the recommendation list holds exactly that user; following
     * removes the row and stores one follow record for that user.
     */
    @Test
    public void recommendedUserIsFollowed() {
        AddHaoYouActivity a = Robolectric.buildActivity(AddHaoYouActivity.class).setup().get();
        settle();
        RecyclerView recommended = a.findViewById(R.id.recommend_recycle);
        assertEquals(1, recommended.getAdapter().getItemCount());
        recommended.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_tv).performClick();
        settle();
        assertEquals(0, recommended.getAdapter().getItemCount());
        // Counts follow records whose focusUserId equals the other user's id as a string, the way
        // count compares values.
        assertEquals(1, count("follow", "focusUserId", String.valueOf(other)));
    }

    /**
     * The cover photo is taken while the own space is recreated; the camera result goes to the
     * recreated activity, and the check is that a user record ends up holding an "/upload/" path.
     */
    @Test
    public void aPhotoTakenWhileTheOwnSpaceIsRecreatedBecomesItsCover() throws Exception {
        ActivityController<UserMainActivity> screen = Robolectric.buildActivity(UserMainActivity.class,
                new Intent().putExtra("id", String.valueOf(me))).setup();
        settle();
        // The helper taps the cover, picks the camera entry, recreates the screen, writes a 40 by
        // 30 JPEG where the camera was told to save it and returns the camera's request code.
        int camera = photoTakenAcrossRecreation(screen, R.id.top_pic);
        // screen.get() after recreation returns the new activity instance, so the result reaches
        // the screen that replaced the one that opened the camera.
        screen.get().onActivityResult(camera, Activity.RESULT_OK, null);
        Wait.until(() -> TestServer.all("user").toString().contains("/upload/"));
        settle();
    }

    /**
     * Reporting goes through a popup window rather than a dialog; picking the second reason must
     * show the success toast and store one tips record aimed at the other user.
     */
    @Test
    public void userIsReported() {
        UserMainActivity space = space(other);
        space.findViewById(R.id.tv_report).performClick();
        // The popup is looked up on the application's shadow, since it does not belong to the
        // dialog list.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.report_reason_2).performClick();
        settle();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("tips", "targetId", String.valueOf(other)));
    }

    /**
     * A private letter sent from the chat screen must appear in its message list and be stored
     * once, addressed to the other user.
     */
    @Test
    public void privateLetterIsSentAndListed() {
        MineSelfActivity chat = Robolectric.buildActivity(MineSelfActivity.class,
                new Intent().putExtra("id", String.valueOf(other))).setup().get();
        settle();
        ((EditText) chat.findViewById(R.id.send_message_edit)).setText("周末一起读书吗");
        chat.findViewById(R.id.send_message_btn).performClick();
        settle();
        // The list may be refreshed only after the stored message is read back, so the check waits
        // instead of asserting once after settle.
        Wait.until(() -> listShows(chat.findViewById(R.id.meassageListview), "周末一起读书吗"));
        assertEquals(1, count("message", "toId", String.valueOf(other)));
    }

    /**
     * Tapping send with nothing typed must show the empty-content toast; the toast is asserted
     * right after the click, with no settle.
     */
    @Test
    public void emptyLetterIsRefused() {
        MineSelfActivity chat = Robolectric.buildActivity(MineSelfActivity.class,
                new Intent().putExtra("id", String.valueOf(other))).setup().get();
        chat.findViewById(R.id.send_message_btn).performClick();
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesListTheLetters() {
        // A letter from the other user to the logged-in user, with type 1, is seeded so the
        // message screen lists its sender's nickname.
        TestServer.add("message", "{\"fromId\":" + other + ",\"toId\":" + me + ",\"content\":\"在吗\",\"type\":1}");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        settle();
        assertTrue(listShows(a.findViewById(R.id.recycle_view), "老张"));
    }

    /**
     * Stores a type-1 group named "读书之家" owned by owner, a member row for the owner and, when
     * member differs, a second member row, both with speak 1; returns the group id as a string.
     */
    private String homeGroup(int owner, int member) {
        String groupId = TestServer.add("group", "{\"ownerId\":" + owner + ",\"type\":1,\"name\":\"读书之家\"}").get("id").getAsString();
        TestServer.add("member", "{\"groupId\":" + groupId + ",\"userId\":" + owner + ",\"speak\":1}");
        // Without this check, homeGroup(me, me) would store the owner twice and the member count
        // in ownerAddsAMemberFoundByMobile would be off by one.
        if (member != owner) {
            TestServer.add("member", "{\"groupId\":" + groupId + ",\"userId\":" + member + ",\"speak\":1}");
        }
        return groupId;
    }

    /**
     * Opens the group chat with the group id under the extra "told", type 1, the title and the
     * given isSpeak flag, then types and sends a fixed text and settles.
     */
    private GroupChatActivity groupChat(String groupId, int isSpeak) {
        Intent intent = new Intent().putExtra("told", Integer.parseInt(groupId)).putExtra("type", 1)
                .putExtra("name", "读书之家").putExtra("isSpeak", isSpeak);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        settle();
        ((EditText) chat.findViewById(R.id.send_message_edit)).setText("今晚八点读书会");
        chat.findViewById(R.id.send_message_btn).performClick();
        settle();
        return chat;
    }

    @Test
    public void groupChatMessageIsShown() {
        // The logged-in user is a plain member of a group the other user owns; with isSpeak 1 the
        // sent text must show up in the message list.
        GroupChatActivity chat = groupChat(homeGroup(other, me), 1);
        assertEquals("读书之家", ((TextView) chat.findViewById(R.id.public_head_title)).getText().toString());
        Wait.until(() -> listShows(chat.findViewById(R.id.meassageListview), "今晚八点读书会"));
    }

    /**
     * With isSpeak 2 the send button reads "禁言", and the send attempt in groupChat must store no
     * group message for the group.
     */
    @Test
    public void mutedMemberCannotSend() {
        String groupId = homeGroup(other, me);
        GroupChatActivity chat = groupChat(groupId, 2);
        assertEquals("禁言", ((TextView) chat.findViewById(R.id.send_message_btn)).getText().toString());
        assertEquals(0, count("groupMessage", "toId", groupId));
    }

    /**
     * A notice opened with a title and HTML content shows the title in the header and passes the
     * HTML to the web view through loadDataWithBaseURL.
     */
    @Test
    public void groupNoticeShowsItsTitleAndText() {
        Intent intent = new Intent().putExtra("title", "公告").putExtra("content", "<p>周五读书会</p>");
        GroupDetailsActivity a = Robolectric.buildActivity(GroupDetailsActivity.class, intent).setup().get();
        assertEquals("公告", ((TextView) a.findViewById(R.id.public_head_title)).getText().toString());
        WebView web = a.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>周五读书会</p>"));
    }

    /**
     * The owner searches by the other user's mobile from the keyboard's search action, adds the
     * single result and the screen closes; the group then has the owner's row plus one new member
     * row.
     */
    @Test
    public void ownerAddsAMemberFoundByMobile() {
        String groupId = homeGroup(me, me);
        AddHomeActivity a = Robolectric.buildActivity(AddHomeActivity.class, new Intent().putExtra("type", 1)).setup().get();
        EditText search = a.findViewById(R.id.et_search);
        search.setText("13800000032");
        // The search is started by the editor action, not by a click, so the screen's action
        // listener is the path under test.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView list = a.findViewById(R.id.add_home_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.is_add).performClick();
        settle();
        assertTrue(a.isFinishing());
        // One member record now exists for the other user; 249 checks the group total, owner
        // included.
        assertEquals(1, count("member", "userId", String.valueOf(other)));
        assertEquals(2, count("member", "groupId", groupId));
    }

    /**
     * As group head the logged-in user opens management, finds the other user's row by nickname
     * and taps its mute control, which must leave one member record with speak 2.
     */
    @Test
    public void ownerMutesAMember() {
        String groupId = homeGroup(me, other);
        Intent intent = new Intent().putExtra("told", Integer.parseInt(groupId)).putExtra("type", 1).putExtra("isHeadman", 1);
        GroupManageActivity a = Robolectric.buildActivity(GroupManageActivity.class, intent).setup().get();
        settle();
        // The group name comes from the stored group and not from an extra, so matching it shows
        // the management screen loaded the group.
        assertEquals("读书之家", ((TextView) a.findViewById(R.id.group_name)).getText().toString());
        RecyclerView members = a.findViewById(R.id.recycle_view);
        assertEquals(2, members.getAdapter().getItemCount());
        // Both rows are checked by name because the test does not rely on the order in which
        // members are listed.
        for (int i = 0; i < 2; i++) {
            View row = members.findViewHolderForAdapterPosition(i).itemView;
            if ("老张".equals(((TextView) row.findViewById(R.id.group_headman_name)).getText().toString())) {
                row.findViewById(R.id.group_forbidden).performClick();
            }
        }
        settle();
        assertEquals(1, count("member", "speak", "2"));
    }

    /**
     * Same camera-across-recreation path as the space cover, here from the group picture on the
     * management screen; the check is that a group record gains an "/upload/" path.
     */
    @Test
    public void aPhotoTakenWhileGroupManagementIsRecreatedBecomesTheGroupPicture() throws Exception {
        String groupId = homeGroup(me, other);
        Intent intent = new Intent().putExtra("told", Integer.parseInt(groupId)).putExtra("type", 1).putExtra("isHeadman", 1);
        ActivityController<GroupManageActivity> screen = Robolectric.buildActivity(GroupManageActivity.class, intent).setup();
        settle();
        int camera = photoTakenAcrossRecreation(screen, R.id.group_img);
        screen.get().onActivityResult(camera, Activity.RESULT_OK, null);
        Wait.until(() -> TestServer.all("group").toString().contains("/upload/"));
        settle();
    }
}
