/*
 * Exercises the forum screens against the test server. setUp logs in a poster, stores userType 1
 * in shared preferences and creates one board whose id most screens receive as categoryId.
 * writePost fills and submits the writing screen, seedPost stores a ready post, and openPost opens
 * one by its topicId. Tests drive the views, then check what the screen shows, which toast
 * appeared or which records were stored, calling settle after each step that waits on the server.
 */
package com.selvobex.version2.activity;

import static com.selvobex.version2.activity.ScreenChecks.count;
import static com.selvobex.version2.activity.ScreenChecks.last;
import static com.selvobex.version2.activity.ScreenChecks.listShows;
import static com.selvobex.version2.activity.ScreenChecks.login;
import static com.selvobex.version2.activity.ScreenChecks.settle;
import static com.selvobex.version2.activity.ScreenChecks.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** The forum: writing a post, the post with its comments, favourite, report and recommend, search, moderator tools. */
@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest {
    /**
     * Exactly 50 characters, as writtenPostShowsInItsBoard asserts. Dropping the first character
     * gives the 49-character post that shortPostIsRefused expects to be refused.
     */
    private static final String TEXT50 = "这是一段正好五十个字的帖子内容，用来检查发帖字数的规则是否正确。读书使人进步，学习使人快乐，天天向上";
    private int userId;
    /**
     * Kept as a string because the screens read categoryId as a string extra.
     */
    private String boardId;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
        userId = TestServer.user("13800000011", "发帖人", "pwd");
        login(userId);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userType", 1);
        boardId = TestServer.add("category", "{\"name\":\"读书版\"}").get("id").getAsString();
    }

    private WritePostActivity writePost(String title, String content) {
        Intent intent = new Intent().putExtra("type", "1").putExtra("categoryId", boardId);
        WritePostActivity a = Robolectric.buildActivity(WritePostActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_new_title)).setText(title);
        // The content editor is a layout whose first child column holds the EditText that takes
        // the text.
        ViewGroup column = (ViewGroup) ((ViewGroup) a.findViewById(R.id.et_new_content)).getChildAt(0);
        ((EditText) column.getChildAt(0)).setText(content);
        // Submits without waiting. Callers either wait for the screen to finish or check the
        // refusal straight away.
        a.findViewById(R.id.public_rigth_Tv_group).performClick();
        return a;
    }

    private String seedPost(int authorId, String title) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("content", "<p>" + title + "的正文</p>");
        t.addProperty("categoryId", boardId);
        t.addProperty("type", 1);
        t.addProperty("userId", authorId);
        t.addProperty("userType", "1");
        // Returns the stored topic's id as a string, the form PostMainActivity reads as topicId.
        return TestServer.add("topic", t.toString()).get("id").getAsString();
    }

    private PostMainActivity openPost(String topicId) {
        PostMainActivity a = Robolectric.buildActivity(PostMainActivity.class, new Intent().putExtra("topicId", topicId)).setup().get();
        settle();
        return a;
    }

    @Test
    public void writtenPostShowsInItsBoard() {
        assertEquals(50, TEXT50.length());
        // The writing screen finishes only once the post is accepted, so waiting on isFinishing
        // puts the board load after the save.
        Wait.until(writePost("新书推荐", TEXT50)::isFinishing);
        Intent intent = new Intent().putExtra("type", "1").putExtra("title", "读书").putExtra("categoryId", boardId);
        LunTanMainActivity board = Robolectric.buildActivity(LunTanMainActivity.class, intent).setup().get();
        settle();
        assertTrue(shows(board, "新书推荐"));
        // The stored topic takes its author from the logged-in user, not from anything typed.
        assertEquals(String.valueOf(userId), last("topic").get("userId").getAsString());
    }

    @Test
    public void boardOpensTheWritingScreenWithTheContentFocused() {
        Intent intent = new Intent().putExtra("type", "1").putExtra("title", "读书").putExtra("categoryId", boardId);
        LunTanMainActivity board = Robolectric.buildActivity(LunTanMainActivity.class, intent).setup().get();
        board.findViewById(R.id.fatie).performClick();
        // The fatie button's launch intent is reused to build the writing screen, so the extras it
        // passes are exactly what that screen sees.
        Intent next = shadowOf(board).getNextStartedActivity();
        WritePostActivity a = Robolectric.buildActivity(WritePostActivity.class, next).setup().get();
        ViewGroup column = (ViewGroup) ((ViewGroup) a.findViewById(R.id.et_new_content)).getChildAt(0);
        // The first field of the content column has focus as soon as the screen opens.
        assertTrue(column.getChildAt(0).isFocused());
        assertEquals(boardId, next.getStringExtra("categoryId"));
    }

    @Test
    public void boardOfTypeZeroIsFavourited() {
        Intent intent = new Intent().putExtra("type", "0").putExtra("title", "读书").putExtra("categoryId", boardId);
        LunTanMainActivity board = Robolectric.buildActivity(LunTanMainActivity.class, intent).setup().get();
        settle();
        // With type "0" the top image is visible and acts as the favourite button.
        View favourite = board.findViewById(R.id.public_top_img);
        assertTrue(favourite.isShown());
        favourite.performClick();
        settle();
        // One click stores one catafav record for this board.
        assertEquals(1, count("catafav", "catagoryId", boardId));
    }

    @Test
    public void shortPostIsRefused() {
        WritePostActivity a = writePost("短帖", TEXT50.substring(1));
        // 49 characters is one short of the limit. The submit is refused with a toast, the screen
        // stays open and nothing is stored.
        assertEquals("帖子内容至少50字", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, count("topic", "title", "短帖"));
    }

    @Test
    public void postTakesAComment() {
        // A second user writes the post, so the comment's toUserId can be told apart from the
        // commenter.
        int author = TestServer.user("13800000012", "楼主", "pwd");
        String topicId = seedPost(author, "石油往事");
        PostMainActivity a = openPost(topicId);
        assertEquals("石油往事", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) a.findViewById(R.id.pinglun_et)).setText("写得真好");
        a.findViewById(R.id.fabu_tv).performClick();
        settle();
        // The reply count becomes 1 and the comment appears in the list.
        assertEquals("1", ((TextView) a.findViewById(R.id.num_huifu)).getText().toString());
        assertTrue(listShows(a.findViewById(R.id.recycle_view), "写得真好"));
        JsonObject c = last("comment");
        assertEquals(topicId, c.get("topicId").getAsString());
        // The comment is addressed to the post's author.
        assertEquals(String.valueOf(author), c.get("toUserId").getAsString());
    }

    @Test
    public void emptyCommentIsRefused() {
        PostMainActivity a = openPost(seedPost(userId, "空评论"));
        // Submitting with the field still empty is refused before anything is stored.
        a.findViewById(R.id.fabu_tv).performClick();
        assertEquals("请输入评论信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestServer.all("comment").size());
    }

    @Test
    public void postIsFavouredAndUnfavoured() {
        String topicId = seedPost(userId, "收藏帖");
        PostMainActivity a = openPost(topicId);
        // The same icon toggles: the first click stores a favour record and the second removes it.
        a.findViewById(R.id.shoucang_iv).performClick();
        settle();
        assertEquals(1, count("favor", "topicId", topicId));
        a.findViewById(R.id.shoucang_iv).performClick();
        settle();
        assertEquals(0, count("favor", "topicId", topicId));
    }

    @Test
    public void commentIsReported() {
        String topicId = seedPost(userId, "举报帖");
        TestServer.add("comment", "{\"topicId\":\"" + topicId + "\",\"userId\":" + userId + ",\"content\":\"广告\"}");
        PostMainActivity a = openPost(topicId);
        RecyclerView list = a.findViewById(R.id.recycle_view);
        // The seeded comment's row is at adapter position 1, and its report button opens a popup
        // of reasons.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_report).performClick();
        TextView reason = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.report_reason_1);
        reason.performClick();
        settle();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        // The stored report's content is the chosen reason's own text, and its type is "0".
        assertEquals(reason.getText().toString(), last("tips").get("content").getAsString());
        assertEquals("0", last("tips").get("type").getAsString());
    }

    @Test
    public void postIsRecommendedToTheHomeGroup() {
        String groupId = TestServer.add("group", "{\"ownerId\":" + userId + ",\"type\":1,\"name\":\"读书之家\"}").get("id").getAsString();
        // The user owns a type 1 group and is a member of it with speak set to 1.
        TestServer.add("member", "{\"groupId\":" + groupId + ",\"userId\":" + userId + ",\"speak\":1}");
        String topicId = seedPost(userId, "好帖推荐");
        PostMainActivity a = openPost(topicId);
        a.findViewById(R.id.fenxiang_iv).performClick();
        TextView home = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.home);
        assertEquals("推荐到家庭组", home.getText().toString());
        // The home option replaces the share popup with a form whose input takes the note.
        home.performClick();
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.input)).setText("值得一看");
        form.findViewById(R.id.tijiao).performClick();
        settle();
        JsonObject m = last("groupMessage");
        assertEquals(groupId, m.get("toId").getAsString());
        // Fields are joined with -m-: a leading label, the post title, an empty field, the note,
        // the kind TOPIC and the topic id, sent to the owned group.
        assertEquals("推荐-m-好帖推荐-m--m-值得一看-m-TOPIC-m-" + topicId, m.get("content").getAsString());
    }

    @Test
    public void searchFindsStoredPosts() {
        seedPost(userId, "炼油技术问答");
        SqSearchActivity a = Robolectric.buildActivity(SqSearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("炼油");
        a.findViewById(R.id.tv_search).performClick();
        settle();
        assertTrue(listShows(a.findViewById(R.id.recycle_view), "炼油技术问答"));
    }

    @Test
    public void groupCompanyPostsAreListedAndOpened() {
        // A type 3 topic is one that the group-company list shows.
        TestServer.add("topic", "{\"title\":\"集团通知\",\"type\":3,\"userId\":" + userId + "}");
        GroupCompanyActivity a = Robolectric.buildActivity(GroupCompanyActivity.class).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.recycle_view);
        assertTrue(listShows(list, "集团通知"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostMainActivity.class.getName(), next.getComponent().getClassName());
        // Posts opened from this list carry isGroup 1.
        assertEquals(1, next.getIntExtra("isGroup", 0));
    }

    @Test
    public void moderatorDeletesAPostOfTheBoard() {
        // The board's adminId is the logged-in user.
        String myBoard = TestServer.add("category", "{\"name\":\"版主版\",\"adminId\":" + userId + "}").get("id").getAsString();
        String topicId = TestServer.add("topic", "{\"title\":\"违规帖\",\"categoryId\":" + myBoard + ",\"userId\":" + userId + "}")
                .get("id").getAsString();
        AoderatorSetActivity a = Robolectric.buildActivity(AoderatorSetActivity.class,
                new Intent().putExtra("categoryId", myBoard)).setup().get();
        settle();
        RecyclerView list = a.findViewById(R.id.my_aoderator_list);
        assertTrue(listShows(list, "违规帖"));
        // The gone button asks for confirmation in a dialog before deleting.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        settle();
        // The topic is still stored afterwards, with the same id and delFlag "1", rather than
        // removed.
        assertEquals(topicId, last("topic").get("id").getAsString());
        assertEquals("1", last("topic").get("delFlag").getAsString());
    }
}
