/*
 * Covers the community tab's fragments: the channel bar and its edit dialog, the kinds of boards,
 * the recommended page, the tab switching of CommunityFragment and the friends circle. Boards are
 * "category" records on the test server, with parentId 0 for a top-level board. The server starts
 * once and is emptied before each test. Each test shows one fragment through Host and waits for
 * the server's reply to fill its views. It then checks texts, the selected ViewPager page, the
 * Intents started by clicks, or the channel lists saved through PreUtils.
 */
package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.PostMainActivity;
import com.selvobex.version2.activity.UserMainActivity;
import com.selvobex.version2.utils.PreUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The community tab: its channels, the recommended page, the kinds of boards and the friends circle. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void emptyStore() {
        TestServer.reset();
    }

    /**
     * Adds a user and stores its id under "userId", which the fragments read as the logged-in
     * reader.
     */
    private static int logIn(String mobile, String nickname) {
        int id = TestServer.user(mobile, nickname, "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    /**
     * Adds a board under parentId and returns its id; parentId 0 makes it a top-level board.
     */
    private static int board(String name, int parentId) {
        return TestServer.add("category", "{\"name\":\"" + name + "\",\"parentId\":" + parentId + "}").get("id").getAsInt();
    }

    @Test
    public void channelsComeFromTheSubBoardsAndTheChannelDialogMovesThem() {
        logIn("13600000001", "频道人");
        int top = board("论坛", 0);
        board("读书", top);
        board("观影", top);
        // 特殊分类 is a top-level board with no sub-boards, and it must not show up among the
        // channels.
        board("特殊分类", 0);
        CommunityTypeFragment2 fragment = Host.show(new CommunityTypeFragment2(), null);
        View add = fragment.getView().findViewById(R.id.iv_operation);
        // The add button and the pager adapter both have to be in place before the dialog is
        // opened.
        Wait.until(() -> add.getVisibility() == View.VISIBLE && ((ViewPager) fragment.getView().findViewById(R.id.vp_content)).getAdapter() != null);
        add.performClick();
        // Runs the pending child commit so that the dialog fragment can be found by its "CHANNEL"
        // tag.
        fragment.getChildFragmentManager().executePendingTransactions();
        ChannelDialogFragment dialog = (ChannelDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView mine = dialog.getDialog().findViewById(R.id.my_channel);
        RecyclerView other = dialog.getDialog().findViewById(R.id.other_channel);
        // There are three channels: the fixed 推荐 first, then the sub-boards 读书 and 观影.
        assertEquals(3, Host.rows(mine));
        assertEquals("推荐", Host.text(mine, 0, R.id.channel_name));
        // Tapping 推荐 leaves the count at 3, so it cannot be removed. Tapping 读书 next moves it into
        // the other list, at its first position.
        Host.row(mine, 0).itemView.performClick();
        assertEquals(3, Host.rows(mine));
        Host.row(mine, 1).itemView.performClick();
        assertEquals(2, Host.rows(mine));
        assertEquals("读书", Host.text(other, 0, R.id.channel_name));
        dialog.getDialog().findViewById(R.id.tv_done).performClick();
        // After done, the moved channel is in the saved unselected JSON and missing from the
        // selected JSON. The wait allows the save to finish after the click has returned.
        Wait.until(() -> PreUtils.getString("unselectChannelJson", "").contains("读书"));
        assertFalse(PreUtils.getString("selectedChannelJson", "").contains("读书"));
    }

    @Test
    public void theKindsOfBoardsLeaveOutTheSpecialOne() {
        int top = board("综合", 0);
        board("闲谈", top);
        board("特殊分类", 0);
        CommunityTypeFragment fragment = Host.show(new CommunityTypeFragment(), null);
        RecyclerView kinds = fragment.getView().findViewById(R.id.recycle_view);
        // The list has one row, 综合; 特殊分类 is left out even though it is also top-level.
        Wait.until(() -> Host.rows(kinds) == 1);
        assertEquals("综合", Host.text(kinds, 0, R.id.title_tv));
    }

    @Test
    public void theRecommendedPageShowsThePinnedAndTheChosenPosts() {
        int me = logIn("13600000002", "推荐人");
        int b = board("推荐版", 0);
        // isTop 1 puts this post in the pinned slot zd1. creamStatus 2 on the next post makes it
        // the one row of the chosen list.
        int pinned = TestServer.add("topic", "{\"title\":\"公告\",\"categoryId\":" + b + ",\"userId\":" + me + ",\"isTop\":1}")
                .get("id").getAsInt();
        TestServer.add("topic", "{\"title\":\"好帖\",\"categoryId\":" + b + ",\"userId\":" + me + ",\"creamStatus\":2}");
        RecommendFragment fragment = Host.show(new RecommendFragment(), null);
        TextView first = fragment.getView().findViewById(R.id.zd1_tv);
        RecyclerView chosen = fragment.getView().findViewById(R.id.recycle_view);
        // Waits for both the pinned title and the single chosen row before clicking.
        Wait.until(() -> "公告".equals(first.getText().toString()) && Host.rows(chosen) == 1);
        fragment.getView().findViewById(R.id.zd1_ll).performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PostMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + pinned, open.getStringExtra("topicId"));
    }

    @Test
    public void aLoginAfterTheSecondPageLoadsTheChosenPostsAgainFromTheFirst() {
        int me = logIn("13600000005", "翻页人");
        int b = board("翻页版", 0);
        // 11 chosen posts: 10 come on the first page and 1 on the second.
        for (int i = 0; i < 11; i++) {
            TestServer.add("topic", "{\"title\":\"帖" + i + "\",\"categoryId\":" + b + ",\"userId\":" + me + ",\"creamStatus\":2}");
        }
        RecommendFragment fragment = Host.show(new RecommendFragment(), null);
        RecyclerView chosen = fragment.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> Host.rows(chosen) == 10);
        ((View) chosen.getParent().getParent()).scrollTo(0, 1000000);
        // The recycler's grandparent, which does the scrolling, is moved to its end first, and the
        // pull-up then loads the eleventh post.
        Host.pullUp(fragment.getView().findViewById(R.id.refreshLayout));
        Wait.until(() -> Host.rows(chosen) == 11);
        // A "login" string posted on EventBus makes the page load its chosen posts again. The
        // count then falls from 11 to exactly 10, so the list is replaced from page 1 rather than
        // extended.
        EventBus.getDefault().post("login");
        Wait.until(() -> Host.rows(chosen) != 11);
        assertEquals(10, Host.rows(chosen));
    }

    @Test
    public void theCommunityTabsSwitchPagesAndMessagesAskForALogin() {
        // -1 is the logged-out id, so the messages button below must send the reader to the login
        // screen.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", -1);
        CommunityFragment fragment = Host.show(new CommunityFragment(), null);
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        fragment.getView().findViewById(R.id.hyq_lin).performClick();
        // The friends-circle tab is page 2 of the pager, and its label takes color_320 when it is
        // selected.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.color_320),
                ((TextView) fragment.getView().findViewById(R.id.hyq_tv)).getCurrentTextColor());
        fragment.getView().findViewById(R.id.sqsx_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFriendsCircleListsTheFollowedUsersOrAsksForALogin() {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", -1);
        // Shown while logged out, the page shows its no_login view.
        FriendsFragment out = Host.showPage(new FriendsFragment(), null);
        assertEquals(View.VISIBLE, out.no_login.getVisibility());
        int me = logIn("13600000003", "圈主");
        int friend = TestServer.user("13600000004", "好友甲", "x");
        TestServer.add("follow", "{\"userId\":" + me + ",\"focusUserId\":" + friend + "}");
        // A second fragment is shown after logging in; it lists the one followed user.
        FriendsFragment fragment = Host.showPage(new FriendsFragment(), null);
        Wait.until(() -> Host.rows(fragment.recycle_view) == 1);
        assertEquals("好友甲", Host.text(fragment.recycle_view, 0, R.id.title_tv));
        Host.row(fragment.recycle_view, 0).itemView.performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(UserMainActivity.class.getName(), open.getComponent().getClassName());
        // The user screen receives the followed user's id as a string under "id".
        assertEquals("" + friend, open.getStringExtra("id"));
    }
}
