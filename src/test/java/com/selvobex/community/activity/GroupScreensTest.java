/*
 * Tests the community group screens under Robolectric against a TestServer: the group home, join
 * requests, posting topics with and without a photo, comments, likes and deletion, notices,
 * members, invitations, the groups list and the error state. It also hosts the shared helpers that
 * FriendScreensTest and InstitutionListsTest import, which log a user in through shared
 * preferences, start an activity through its full lifecycle, read view text, lay lists out and
 * look stored records up. Tests seed records with TestServer.add, act through real view clicks,
 * and use Wait.until wherever a screen loads or sends data asynchronously.
 */
package com.selvobex.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.model.ViewList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import testsupport.TestServer;
import testsupport.Wait;

/** The community groups: home, joining, topics with photos, comments, notices, members and invitations. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; records from earlier tests stay on the server unless a test
        // calls reset, so the tests use distinct users and names.
        TestServer.start();
    }

    /**
     * Screens read the current user from the userId preference, so this must run before open;
     * InstitutionListsTest passes -1.
     */
    static void logIn(int userId) {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /**
     * Sets the component on the given intent so an Intent holding only extras can be passed, then
     * runs the activity through setup (create, start, resume, visible); onCreate therefore already
     * sees the extras.
     */
    static <T extends Activity> T open(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The view is on the screen: some of it lies inside its window and all its parents. */
    static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when the view has no visible area inside its window
        // and parents, which the comment-button check relies on.
        return view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Both overloads cast to TextView, so the id must name a TextView or a subclass such as
     * EditText or Button.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list laid out tall enough for all its rows. */
    static RecyclerView laidOut(RecyclerView list) {
        // Width is exactly 480 px; a height spec of 0 is UNSPECIFIED with size 0, and the layout
        // then gives 4000 px, so every row of these short test lists gets a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    static int id(JsonObject o) {
        // Records returned by TestServer.add carry an id field, which tests use to link seeded
        // records and fill extras.
        return o.get("id").getAsInt();
    }

    /**
     * Linear scan over every record of the kind, returning the first whose field is a primitive
     * equal to value in its string form, or null; numbers match their String.valueOf text, and
     * object or array fields never match.
     */
    static JsonObject find(String kind, String field, String value) {
        for (JsonElement e : TestServer.all(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).isJsonPrimitive() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static int group(int owner, String name, int ifAudit) {
        // The JSON is built by concatenation, so name must not hold quotes or backslashes; ownerId
        // and ifAudit go in as given.
        return id(TestServer.add("group", "{\"name\":\"" + name + "\",\"ownerId\":" + owner + ",\"ifAudit\":" + ifAudit + "}"));
    }

    @Test
    public void groupHomeShowsTheGroupItsNoticesAndTopics() {
        int owner = TestServer.user("13955550001", "组长甲", "x");
        int group = group(owner, "读书小组", 2);
        // One notice and one topic are seeded so both lists on the home must reach exactly one
        // row.
        TestServer.add("groupNotice", "{\"groupId\":" + group + ",\"title\":\"周末共读\",\"content\":\"周六下午三点\"}");
        TestServer.add("topic", "{\"groupId\":" + group + ",\"userId\":" + owner + ",\"content\":\"第一次分享\"}");
        logIn(owner);

        CommGroupMain home = open(CommGroupMain.class, new Intent().putExtra("groupId", group));
        // The title is filled only after the group loads, so it is awaited before the owner's name
        // is read.
        Wait.until(() -> "读书小组".equals(text(home, R.id.title)));
        assertEquals("组长甲", text(home, R.id.name));
        RecyclerView topics = home.findViewById(R.id.data_rec);
        Wait.until(() -> topics.getAdapter().getItemCount() == 1);
        assertEquals("第一次分享", text(laidOut(topics).getChildAt(0), R.id.send_content));
        // the owner gets no join button; a notice opens with the owner's rights
        assertEquals(View.GONE, home.findViewById(R.id.public_rigth_Tv_group).getVisibility());
        RecyclerView notices = home.findViewById(R.id.noticeList);
        Wait.until(() -> notices.getAdapter().getItemCount() == 1);
        // Clicking the notice row starts the notice detail screen; the test reads the started
        // intent instead of running it.
        laidOut(notices).getChildAt(0).performClick();
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals("周末共读", notice.getStringExtra("noticeTitle"));
        // The owner's home passes joined 3, the value with which the notice detail shows its
        // delete button in ownerDeletesANoticeThatMembersOnlyRead.
        assertEquals(3, notice.getIntExtra("joined", 0));
    }

    @Test
    public void outsiderAsksToJoinAndWaitsForTheOwner() {
        int owner = TestServer.user("13955550002", "组长乙", "x");
        int user = TestServer.user("13955550003", "路人丙", "x");
        // ifAudit is 1 here while other tests use 2; for this outsider the home must offer the
        // join request and hide the organization entry.
        int group = group(owner, "审核小组", 1);
        logIn(user);

        CommGroupMain home = open(CommGroupMain.class, new Intent().putExtra("groupId", group));
        TextView join = home.findViewById(R.id.public_rigth_Tv_group);
        // The join button is set up once the group has loaded, so the test waits for it to become
        // visible.
        Wait.until(() -> join.getVisibility() == View.VISIBLE);
        assertEquals("申请加入", join.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.organization).getVisibility());
        join.performClick();
        // The click shows a plain Dialog, so the latest dialog tracked by ShadowDialog is the join
        // form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.intoGroup_message)).setText("我也爱读书");
        dialog.findViewById(R.id.know).performClick();
        // into_state becoming visible is how the home shows the request as sent.
        Wait.until(() -> home.findViewById(R.id.into_state).getVisibility() == View.VISIBLE);
        JsonObject request = find("message", "content", "我也爱读书");
        // The request is stored as a message to the owner, with the group's id in linkId.
        assertEquals(8, request.get("type").getAsInt());
        assertEquals(owner, request.get("toId").getAsInt());
        assertEquals(group, request.get("linkId").getAsInt());
    }

    @Test
    public void topicWithAPhotoIsPostedAndShownWithItsPhoto() throws IOException {
        int user = TestServer.user("13955550004", "摄影丁", "x");
        int group = group(user, "摄影小组", 2);
        logIn(user);
        // Granted up front so any permission check made before starting the picker passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Writes the decoded inline bytes to a temporary .png file, whose path is later handed
        // back as the picker's selection.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }

        CommSendNoticeActivity send = open(CommSendNoticeActivity.class, new Intent().putExtra("groupId", group));
        ((EditText) send.findViewById(R.id.content)).setText("今天读完了围城");
        // Calls the add-photo callback directly instead of tapping the grid; it must start the
        // picker activity, whose intent is taken next.
        send.onClickAddNinePhotoItem(null, null, 0, new ArrayList<>());
        Intent picker = shadowOf(send).getNextStartedActivity();
        // Returns RESULT_OK with the file path under the selected extra, the same intent the
        // picker was started with.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selected", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        send.findViewById(R.id.public_rigth_Tv_group).performClick();
        // Waits for the topic to reach the server, then for the screen to close itself.
        Wait.until(() -> find("topic", "content", "今天读完了围城") != null);
        Wait.until(send::isFinishing);
        JsonObject topic = find("topic", "content", "今天读完了围城");
        assertEquals(group, topic.get("groupId").getAsInt());
        // The stored image path is the upload folder, a numeric name and the .png ending, e.g.
        // /upload/17.png.
        assertTrue(topic.get("imgUrl").getAsString().matches("/upload/\\d+\\.png"));

        CommTopicDetailsActivity details = open(CommTopicDetailsActivity.class, new Intent().putExtra("id", id(topic)));
        BGANinePhotoLayout photos = details.findViewById(R.id.topic_pic);
        Wait.until(() -> photos.getItemCount() == 1);
        assertEquals("今天读完了围城", text(details, R.id.send_content));
        // The photo grid holds the stored path joined to the static host prefix; one uploaded
        // image gives exactly one item.
        assertEquals("http://reader-static.example" + topic.get("imgUrl").getAsString(), photos.getData().get(0));
    }

    @Test
    public void emptyTopicIsRefusedAndTextAloneIsPosted() {
        int user = TestServer.user("13955550005", "戊", "x");
        int group = group(user, "文字小组", 2);
        logIn(user);
        CommSendNoticeActivity send = open(CommSendNoticeActivity.class, new Intent().putExtra("groupId", group));
        // With empty content the post stops at the toast.
        send.findViewById(R.id.public_rigth_Tv_group).performClick();
        assertEquals("不要忘记填写公告内容", ShadowToast.getTextOfLatestToast());

        ((EditText) send.findViewById(R.id.content)).setText("只有文字的话题");
        send.findViewById(R.id.public_rigth_Tv_group).performClick();
        // Text alone is enough for a topic, and the screen closes after posting.
        Wait.until(() -> find("topic", "content", "只有文字的话题") != null);
        Wait.until(send::isFinishing);
        assertEquals(group, find("topic", "content", "只有文字的话题").get("groupId").getAsInt());
    }

    @Test
    public void commentOnATopicIsSentToItsAuthorAndListed() {
        int author = TestServer.user("13955550006", "作者己", "x");
        int reader = TestServer.user("13955550007", "读者庚", "x");
        int topic = id(TestServer.add("topic", "{\"groupId\":1,\"userId\":" + author + ",\"content\":\"求推荐书\"}"));
        logIn(reader);

        CommTopicDetailsActivity details = open(CommTopicDetailsActivity.class, new Intent().putExtra("id", topic));
        // The author's name fills in after the topic loads, so it is awaited before the buttons
        // are used.
        Wait.until(() -> "作者己".equals(text(details, R.id.name)));
        // the topic's own 评论 button has room beside 赞
        assertTrue(onScreen(details.findViewById(R.id.comment)));
        details.findViewById(R.id.comment).performClick();
        // The comment button shows a DialogFragment; idling the main looper commits it so
        // commentBox can find it.
        shadowOf(Looper.getMainLooper()).idle();
        View box = commentBox(details);
        // An empty comment stops at the toast.
        box.findViewById(R.id.commentBtn).performClick();
        assertEquals("请先输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.edit_input)).setText("推荐《活着》");
        box.findViewById(R.id.commentBtn).performClick();

        RecyclerView comments = details.findViewById(R.id.live_now_rec);
        // The new comment is listed with the reader's name, the count reads 1, and the stored
        // comment is addressed to the topic's author.
        Wait.until(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("推荐《活着》", text(laidOut(comments).getChildAt(0), R.id.comment_content));
        assertEquals("读者庚", text(comments.getChildAt(0), R.id.comment_name));
        assertEquals("1", text(details, R.id.commentNum));
        JsonObject comment = find("comment", "content", "推荐《活着》");
        assertEquals(author, comment.get("toUserId").getAsInt());
        assertEquals(reader, comment.get("userId").getAsInt());
    }

    @Test
    public void topicIsLikedAndItsAuthorDeletesIt() {
        int author = TestServer.user("13955550016", "作者巳", "x");
        int topic = id(TestServer.add("topic", "{\"groupId\":1,\"userId\":" + author + ",\"content\":\"要删的话题\"}"));
        logIn(author);
        CommTopicDetailsActivity details = open(CommTopicDetailsActivity.class, new Intent().putExtra("id", topic));
        Wait.until(() -> "作者巳".equals(text(details, R.id.name)));
        // The like goes through the server, so the count is awaited before the label is checked.
        details.findViewById(R.id.zanLin).performClick();
        Wait.until(() -> "1".equals(text(details, R.id.zanNum)));
        assertEquals("已赞", text(details, R.id.zanTv));
        // only the author sees the delete button
        assertEquals(View.VISIBLE, details.findViewById(R.id.public_rigthTv).getVisibility());
        details.findViewById(R.id.public_rigthTv).performClick();
        // Confirming in the dialog deletes the topic on the server and closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_linear_sure).performClick();
        Wait.until(details::isFinishing);
        assertNull(find("topic", "content", "要删的话题"));
    }

    /**
     * Returns the root view of the first DialogFragment's dialog, reached through its edit_input
     * field, and fails the test when no dialog fragment is attached.
     */
    private static View commentBox(CommTopicDetailsActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return ((DialogFragment) f).getDialog().findViewById(R.id.edit_input).getRootView();
            }
        }
        throw new AssertionError("no comment box");
    }

    @Test
    public void aCommentsRepliesShowUnderIt() {
        // Builds the comment with Gson and passes it as the data extra, which compiles only
        // because ViewList is Serializable or Parcelable; the screen takes everything from this
        // object.
        ViewList comment = new Gson().fromJson("{\"userName\":\"楼主\",\"content\":\"好书推荐\",\"replyCount\":2,\"childList\":"
                + "[{\"userName\":\"乙\",\"content\":\"同意\"},{\"userName\":\"丙\",\"content\":\"加一\"}]}", ViewList.class);
        CommentDetailsActivity replies = open(CommentDetailsActivity.class, new Intent().putExtra("data", comment));
        // The title shows replyCount, 2, as the reply-count heading, and the list shows the two
        // childList entries in order.
        assertEquals("2条回复", text(replies, R.id.public_head_title));
        assertEquals("好书推荐", text(replies, R.id.content_tv));
        RecyclerView list = laidOut(replies.findViewById(R.id.reply_list));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("加一", text(list.getChildAt(1), R.id.reply_content));
    }

    @Test
    public void ownerSendsANoticeWithTitleAndContent() {
        int owner = TestServer.user("13955550008", "组长辛", "x");
        int group = group(owner, "公告小组", 2);
        logIn(owner);
        CommCreateCommonActivity create = open(CommCreateCommonActivity.class, new Intent().putExtra("groupId", group));
        // With no title the send stops at the toast.
        create.findViewById(R.id.public_rigth_Tv_group).performClick();
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());

        ((TextView) create.findViewById(R.id.title)).setText("本月书单");
        ((TextView) create.findViewById(R.id.content)).setText("《红楼梦》");
        create.findViewById(R.id.public_rigth_Tv_group).performClick();
        Wait.until(create::isFinishing);
        // The notice is stored with the group's id and the typed content.
        JsonObject notice = find("groupNotice", "title", "本月书单");
        assertEquals(group, notice.get("groupId").getAsInt());
        assertEquals("《红楼梦》", notice.get("content").getAsString());
    }

    @Test
    public void ownerDeletesANoticeThatMembersOnlyRead() {
        int owner = TestServer.user("13955550009", "组长壬", "x");
        int group = group(owner, "删除小组", 2);
        int notice = id(TestServer.add("groupNotice", "{\"groupId\":" + group + ",\"title\":\"旧公告\",\"content\":\"过期\"}"));
        // The detail screen takes title, content and id from extras; both screens get copies of
        // this Intent so their joined values stay apart.
        Intent extras = new Intent().putExtra("noticeTitle", "旧公告").putExtra("noticeContent", "过期").putExtra("noticeId", notice);
        logIn(owner);

        // With joined 1 the delete button is hidden; with joined 3 it is shown, and deleting
        // removes the record and closes the screen.
        CommNoticeDetailActivity member = open(CommNoticeDetailActivity.class, new Intent(extras).putExtra("joined", 1));
        assertEquals(View.GONE, member.findViewById(R.id.delete_btn).getVisibility());
        CommNoticeDetailActivity manager = open(CommNoticeDetailActivity.class, new Intent(extras).putExtra("joined", 3));
        assertEquals("旧公告", text(manager, R.id.title));
        manager.findViewById(R.id.delete_btn).performClick();
        Wait.until(manager::isFinishing);
        assertNull(find("groupNotice", "title", "旧公告"));
    }

    @Test
    public void membersShowAndTheOwnerDissolvesTheGroup() {
        int owner = TestServer.user("13955550010", "组长癸", "x");
        int member = TestServer.user("13955550011", "成员子", "x");
        int group = group(owner, "解散小组", 2);
        // Owner and member are both seeded as members, so the grid has two entries and position 1
        // is the second seeded one.
        TestServer.add("member", "{\"groupId\":" + group + ",\"userId\":" + owner + "}");
        TestServer.add("member", "{\"groupId\":" + group + ",\"userId\":" + member + "}");
        logIn(owner);

        CommOrganizationActivity organization = open(CommOrganizationActivity.class,
                new Intent().putExtra("groupId", group).putExtra("joined", 3));
        Wait.until(() -> "解散小组".equals(text(organization, R.id.title)));
        android.widget.GridView members = organization.findViewById(R.id.groupCrew_grid);
        Wait.until(() -> members.getAdapter().getCount() == 2);
        // The cell is built straight from the adapter, since the grid's children are not needed
        // for this check.
        assertEquals("成员子", ((TextView) members.getAdapter().getView(1, null, members).findViewById(R.id.name)).getText().toString());
        organization.findViewById(R.id.groupDelete).performClick();
        Wait.until(organization::isFinishing);
        // Dissolving returns a result with isdelete true, finishes the screen and removes the
        // group record.
        assertTrue(shadowOf(organization).getResultIntent().getBooleanExtra("isdelete", false));
        assertNull(find("group", "name", "解散小组"));
    }

    @Test
    public void ownerInvitesAChosenFriend() {
        int owner = TestServer.user("13955550012", "组长丑", "x");
        int friend = TestServer.user("13955550013", "好友寅", "x");
        // The friendship is seeded in both directions, and the invite list must show exactly one
        // friend.
        TestServer.add("friend", "{\"fromId\":" + owner + ",\"toId\":" + friend + "}");
        TestServer.add("friend", "{\"fromId\":" + friend + ",\"toId\":" + owner + "}");
        int group = group(owner, "邀请小组", 2);
        logIn(owner);

        CommGroupFriedActivity invite = open(CommGroupFriedActivity.class, new Intent().putExtra("groupId", group));
        RecyclerView friends = invite.findViewById(R.id.recommend_rec);
        Wait.until(() -> friends.getAdapter().getItemCount() == 1);
        // Sending before choosing anyone stops at the toast.
        invite.findViewById(R.id.public_rigthTv).performClick();
        assertEquals("记得选择好友", ShadowToast.getTextOfLatestToast());
        assertEquals("好友寅", text(laidOut(friends).getChildAt(0), R.id.commend_name));
        // Tapping the row selects the friend; the send button then opens the message dialog.
        friends.getChildAt(0).performClick();
        invite.findViewById(R.id.public_rigthTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.message_input)).setText("来一起读书");
        dialog.findViewById(R.id.send).performClick();
        Wait.until(invite::isFinishing);
        JsonObject invitation = find("message", "content", "来一起读书");
        // The invitation is stored as a message of type 3 to the chosen friend, with the group's
        // id in linkId.
        assertEquals(3, invitation.get("type").getAsInt());
        assertEquals(friend, invitation.get("toId").getAsInt());
        assertEquals(group, invitation.get("linkId").getAsInt());
    }

    @Test
    public void groupsListOpensAGroup() {
        // Reset empties the server, so the groups list holds only the group seeded here and the
        // count of 1 holds.
        TestServer.reset();
        int owner = TestServer.user("13955550014", "组长卯", "x");
        int group = group(owner, "全部里的小组", 2);
        logIn(owner);
        CommGroupsActivity groups = open(CommGroupsActivity.class, new Intent());
        RecyclerView list = groups.findViewById(R.id.recList);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("全部里的小组", text(laidOut(list).getChildAt(0), R.id.group_name));
        list.getChildAt(0).performClick();
        // The row starts the group home with that group's id; the intent is read, not run.
        Intent home = shadowOf(groups).getNextStartedActivity();
        assertEquals(CommGroupMain.class.getName(), home.getComponent().getClassName());
        assertEquals(group, home.getIntExtra("groupId", 0));
    }

    @Test
    public void failedTopicListShowsTheErrorState() {
        int owner = TestServer.user("13955550015", "组长辰", "x");
        int group = group(owner, "坏数据小组", 2);
        // an answer the app cannot read: the content of a topic is no text
        TestServer.add("topic", "{\"groupId\":" + group + ",\"userId\":" + owner + ",\"content\":{\"bad\":1}}");
        logIn(owner);
        CommGroupMain home = open(CommGroupMain.class, new Intent().putExtra("groupId", group));
        // The state text view may not exist until the error state is shown, so it is checked for
        // null before its text is read.
        Wait.until(() -> home.findViewById(R.id.core_state_text) != null && "加载失败".equals(text(home, R.id.core_state_text)));
        // On failure the topic section stays hidden and a retry view is present.
        assertEquals(View.GONE, home.findViewById(R.id.huatiLin).getVisibility());
        assertNotNull(home.findViewById(R.id.core_state_retry));
    }
}
