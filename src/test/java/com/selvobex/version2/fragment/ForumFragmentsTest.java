/*
 * Tests the forum's post lists against the test server: a board's new-posts and replied-posts
 * lists, the board page Contents, and the moderator's lists of all posts and of chosen-post
 * requests. Helpers add boards, optionally with a moderator through adminId, and posts with extra
 * raw JSON fields. Each test hosts a fragment or builds the activity and waits for the reply to
 * fill the RecyclerView. It then clicks rows, buttons and confirm dialogs and checks the started
 * Intent, the toast and the stored record. The server is started once and never reset, so each
 * test logs in with its own mobile and uses only the board it made.
 */
package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selvobex.aversion3.Lists;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.model.ViewList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** The forum's post lists: a board's new and replied posts, its page, the moderator's lists. */
@RunWith(RobolectricTestRunner.class)
public class ForumFragmentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static int logIn(String mobile, String nickname) {
        int id = TestServer.user(mobile, nickname, "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    /**
     * Adds a top-level board whose moderator is adminId. The tests below pass 0 for a board that
     * the logged-in user does not moderate.
     */
    static int board(String name, int adminId) {
        return TestServer.add("category", "{\"name\":\"" + name + "\",\"parentId\":0,\"adminId\":" + adminId + "}")
                .get("id").getAsInt();
    }

    /**
     * Adds a post of type 1 with fixed content. more is raw JSON appended after the type, so it is
     * either empty or starts with a comma, as in ",\"isTop\":1".
     */
    static int post(int board, int userId, String title, String more) {
        return TestServer.add("topic", "{\"title\":\"" + title + "\",\"content\":\"正文\",\"categoryId\":" + board
                + ",\"userId\":" + userId + ",\"type\":1" + more + "}").get("id").getAsInt();
    }

    /**
     * Returns the next Intent the activity started and removes it from Robolectric's queue; it
     * returns null when nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newPostsOfABoardLoadAPageAndTheNextOneOnLoadMore() {
        int me = logIn("13800000001", "版友");
        int board = board("新帖版", 0);
        for (int i = 0; i < 12; i++) {
            post(board, me, "帖子" + i, "");
        }
        // The type, count and categoryId arguments are all strings; categoryId picks the board.
        NewFaTieFragment fragment = Host.show(new NewFaTieFragment(), Host.args("type", "1", "count", "1", "categoryId", "" + board));
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_view);
        // The 12 posts load 10 at first, newest first, so 帖子11 is on top.
        Wait.until(() -> Host.rows(list) == 10);
        assertEquals("帖子11", Host.text(list, 0, R.id.title));
        // Scrolling to the end loads the next page. That adds the last 2 posts, leaving the
        // oldest, 帖子0, at row 11.
        Host.scrollToEnd(list);
        Wait.until(() -> Host.rows(list) == 12);
        assertEquals("帖子0", Host.text(list, 11, R.id.title));
    }

    @Test
    public void aPostRowOpensThePostOrTheLoginScreen() {
        int me = logIn("13800000002", "读帖人");
        int board = board("点击版", 0);
        post(board, me, "旧帖", "");
        int newer = post(board, me, "新帖", "");
        NewFaTieFragment fragment = Host.show(new NewFaTieFragment(), Host.args("type", "1", "count", "1", "categoryId", "" + board));
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_view);
        // The list is newest first, so row 0 is 新帖, the post added last.
        Wait.until(() -> Host.rows(list) == 2);
        Host.row(list, 0).itemView.performClick();
        Intent open = next(fragment.getActivity());
        assertEquals(PostMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + newer, open.getStringExtra("topicId"));
        // Logging out after the list has loaded still sends the next row click to the login
        // screen. So the login check is made on each click.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", -1);
        Host.row(list, 1).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), next(fragment.getActivity()).getComponent().getClassName());
    }

    @Test
    public void repliedPostsShowTheBoardHeaderAndItsPinnedPostsAboveTheRows() {
        int admin = logIn("13800000003", "版主甲");
        int board = board("回帖版", admin);
        post(board, admin, "普通帖", "");
        int pinned = post(board, admin, "置顶帖", ",\"isTop\":1");
        NewHuiFuFragment fragment = Host.show(new NewHuiFuFragment(),
                Host.args("type", "1", "title", "回帖版", "categoryId", "" + board));
        RecyclerView list = fragment.getView().findViewById(R.id.recycle_view);
        // Three rows: the header and the two posts.
        Wait.until(() -> Host.rows(list) == 3);
        View header = Host.row(list, 0).itemView;
        assertEquals("版主甲", ((TextView) header.findViewById(R.id.banzhu_name)).getText().toString());
        assertEquals("置顶帖", ((TextView) header.findViewById(R.id.zd1_tv)).getText().toString());
        // Only one post is pinned, so the second pinned slot is hidden.
        assertEquals(View.GONE, header.findViewById(R.id.zd2_ll).getVisibility());
        header.findViewById(R.id.zd1_ll).performClick();
        assertEquals("" + pinned, next(fragment.getActivity()).getStringExtra("topicId"));
        // the header takes the first place: the row under it is the first post
        Host.row(list, 1).itemView.performClick();
        // The pinned post also leads the post list, so row 1 opens the same post as the header's
        // slot.
        assertEquals("" + pinned, next(fragment.getActivity()).getStringExtra("topicId"));
    }

    @Test
    public void theBoardPageShowsTheBoardAndItsFavouriteButtonFollowsIt() {
        int me = logIn("13800000004", "收藏人");
        int board = board("收藏版", 0);
        post(board, me, "一帖", "");
        // Contents reads the board from the ViewList in the "data" extra. Only catagoryId is set
        // here, with the board id as a string.
        ViewList data = new Gson().fromJson("{\"catagoryId\":\"" + board + "\"}", ViewList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Contents.class).putExtra("type", "1").putExtra("data", data);
        Contents page = Robolectric.buildActivity(Contents.class, intent).setup().get();
        TextView title = page.findViewById(R.id.tv_title);
        Wait.until(() -> "收藏版".equals(title.getText().toString()));
        // The count line shows 0 favourites and 1 post, the one post added above.
        assertEquals("收藏 0     帖子 1", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(list) == 1);
        TextView follow = page.findViewById(R.id.tv_follow);
        follow.performClick();
        Wait.until(() -> "已收藏".equals(follow.getText().toString()));
        // The first click stores exactly one catafav record for the board. The second click turns
        // the button back to 收藏.
        assertEquals(1, Host.count("catafav", "catagoryId", board));
        follow.performClick();
        Wait.until(() -> "收藏".equals(follow.getText().toString()));
    }

    @Test
    public void aReaderWhoLogsInOnTheBoardPageIsCheckedForABanBeforePosting() {
        // The page is built while logged out, and the login comes afterwards. So the ban can only
        // be found by a check made when the post button is pressed.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", -1);
        int board = board("禁帖版", 0);
        ViewList data = new Gson().fromJson("{\"catagoryId\":\"" + board + "\"}", ViewList.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Contents.class).putExtra("type", "1").putExtra("data", data);
        Contents page = Robolectric.buildActivity(Contents.class, intent).setup().get();
        int me = logIn("13800000008", "禁帖人");
        // The ban record is added after the page already exists, which again leaves only a check
        // at click time able to see it.
        TestServer.add("blackList", "{\"userId\":" + me + ",\"catagoryId\":" + board + "}");
        page.findViewById(R.id.fatie).performClick();
        // The refusal appears as a toast, read through Lists.toast(), and no posting screen is
        // started.
        Wait.until(() -> "你已被禁止在该版块发帖".equals(Lists.toast()));
        assertNull(next(page));
    }

    @Test
    public void theModeratorDeletesAPostOfHisBoardAfterConfirming() {
        int admin = logIn("13800000005", "版主乙");
        int board = board("管理版", admin);
        int topic = post(board, admin, "待删帖", "");
        AoderatorAllFragment fragment = Host.show(new AoderatorAllFragment(), Host.args("categoryId", "" + board));
        Wait.until(() -> Host.rows(fragment.my_aoderator_list) == 1);
        View row = Host.row(fragment.my_aoderator_list, 0).itemView;
        ((TextView) row.findViewById(R.id.gone)).performClick();
        // Deleting goes through a confirm dialog; the dialog's confirm button sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // After the delete, the button reads 已删除 and the record's delFlag is 1. A later click on
        // the row only shows a toast saying the post was deleted.
        Wait.until(() -> "已删除".equals(Host.text(fragment.my_aoderator_list, 0, R.id.gone)));
        assertEquals("删除帖子成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Host.record("topic", topic).get("delFlag").getAsInt());
        Host.row(fragment.my_aoderator_list, 0).itemView.performClick();
        assertEquals("该帖子已被删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theModeratorAcceptsAChosenPostRequest() {
        int admin = logIn("13800000007", "版主丙");
        int board = board("精华版", admin);
        // creamStatus 1 is a pending chosen-post request; delFlag 0 keeps the post listed.
        int topic = post(board, admin, "申请精华", ",\"creamStatus\":1,\"delFlag\":0");
        AoderatorStickFragment fragment = Host.show(new AoderatorStickFragment(), Host.args("categoryId", "" + board));
        Wait.until(() -> Host.rows(fragment.my_aoderator_list) == 1);
        View row = Host.row(fragment.my_aoderator_list, 0).itemView;
        // The delete-chosen button stays hidden until the request is accepted.
        assertEquals(View.GONE, row.findViewById(R.id.gone).getVisibility());
        row.findViewById(R.id.through).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Accepting sets creamStatus to 2 and shows the same row's button as 删除精华帖.
        Wait.until(() -> "删除精华帖".equals(Host.text(fragment.my_aoderator_list, 0, R.id.gone)));
        assertEquals("通过申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Host.record("topic", topic).get("creamStatus").getAsInt());
    }

    @Test
    public void aMemberWhoIsNotTheModeratorSeesAnEmptyModeratorList() {
        logIn("13800000006", "路人");
        int board = board("别人的版", 0);
        // The post's userId is 0 and the board's moderator is 0, so the logged-in member holds
        // neither role here.
        post(board, 0, "别人的帖", "");
        AoderatorAllFragment fragment = Host.show(new AoderatorAllFragment(), Host.args("categoryId", "" + board));
        TextView state = fragment.getView().findViewById(R.id.core_state_text);
        // The list has finished loading once the refresh layout is hidden and the state text has
        // left its loading text.
        Wait.until(() -> fragment.refreshLayout.getVisibility() == View.GONE && !"加载中...".equals(state.getText().toString()));
        // A member who is not the moderator gets the empty text and no rows.
        assertEquals("暂无数据", state.getText().toString());
        assertEquals(0, Host.rows(fragment.my_aoderator_list));
    }
}
