/*
 * Drives the reader's own screens under Robolectric against TestServer. Each test seeds server
 * tables with TestServer.add, builds an activity and waits for the view or row count the seeded
 * data should produce. It then acts on the screen and checks either the next started intent or the
 * server table the action changed. setUp resets the server and stores one fresh user's id before
 * any screen is built, so each test sees only its own rows.
 */
package com.selvobex.aversion3.mine;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.row;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.community.activity.ActivityDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.GroupChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.TestServer;
import testsupport.Wait;

/** The reader's own pages: family and its members, sign-up by family code, joined activities, favourite bars. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    /**
     * Id that TestServer gives the user made in setUp; tests write it into the ownerId and userId
     * fields of the rows they seed.
     */
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13911115001", "家长", "pw");
        // Both preferences are written before any activity is built, so they are already in place
        // when the first screen is set up; userType is 1 in every test of this class.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userType", 1);
    }

    /** Runs what the clicks left queued: ButterKnife takes the next click only after its frame has run. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myFamilyShowsTheFamilyGroupAndOpensItsChat() {
        // The group is of type 1 and owned by the user; the member row that follows also links the
        // user into it.
        int group = TestServer.add("group", "{\"type\":1,\"name\":\"幸福一家\",\"ownerId\":" + userId + "}").get("id").getAsInt();
        TestServer.add("member", "{\"groupId\":" + group + ",\"userId\":" + userId + "}");
        MyFamilyActivity activity = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        // The family loads after setup, so the test waits for my_home_y to become visible instead
        // of asserting right away.
        Wait.until(() -> activity.findViewById(R.id.my_home_y).getVisibility() == View.VISIBLE);
        assertEquals("幸福一家", text(activity.findViewById(R.id.my_home_name)));
        activity.findViewById(R.id.my_home_y).performClick();
        // The intent is read straight after the click, with no wait; its told extra must carry the
        // group's id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(group, next.getIntExtra("told", 0));
    }

    @Test
    public void withoutAFamilyTheParentIsInvitedToAddOne() {
        // No group is seeded here, so my_home_n is the view expected to turn visible, holding the
        // invitation text.
        MyFamilyActivity activity = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        Wait.until(() -> activity.findViewById(R.id.my_home_n).getVisibility() == View.VISIBLE);
        assertEquals("邀请家庭成员", text(activity.findViewById(R.id.home_name)));
    }

    @Test
    public void aFrozenFamilyMemberMovesToTheFrozenList() {
        int member = TestServer.add("user", "{\"nickname\":\"孩子\",\"mobile\":\"13911115002\"}").get("id").getAsInt();
        // The faimily row links the user to the child with status "0"; after the freeze the same
        // row must read status "1".
        TestServer.add("faimily", "{\"userId\":" + userId + ",\"faimilyId\":" + member + ",\"status\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyManageActivity.class).putExtra("type", 1).putExtra("isHeadman", 1);
        FamilyManageActivity activity = Robolectric.buildActivity(FamilyManageActivity.class, intent).setup().get();
        RecyclerView members = activity.findViewById(R.id.recycle_view);
        RecyclerView frozen = activity.findViewById(R.id.lv_freeze);
        Wait.until(() -> rows(members) == 1);
        assertEquals("孩子", text(members, 0, R.id.group_headman_name));
        row(members, 0).findViewById(R.id.group_forbidden).performClick();
        // One wait covers both effects: the frozen list gains the row and tv_no turns visible.
        // This settles the screen before the server row is checked.
        Wait.until(() -> rows(frozen) == 1 && activity.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        assertEquals("1", TestServer.all("faimily").get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void joinedActivitiesAreListedAndOpen() {
        // The user has voted on the second activity only, so the first one must stay off the list
        // and the list must hold one row.
        TestServer.add("activity", "{\"title\":\"没参加的\",\"type\":0}");
        int id = TestServer.add("activity", "{\"title\":\"读书月投票\",\"type\":0}").get("id").getAsInt();
        TestServer.add("vote", "{\"userId\":" + userId + ",\"activityId\":" + id + "}");
        MyMoveActivity activity = Robolectric.buildActivity(MyMoveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(list) == 1);
        assertEquals("读书月投票", text(list, 0, R.id.tv_title));
        click(list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read as a long while id is an int; assertEquals widens id, so an id of 3
        // compares equal to 3L.
        assertEquals(id, next.getLongExtra("activityId", 0));
    }

    @Test
    public void aFavouriteBarIsListedAndUnfavoured() {
        int bar = TestServer.add("category", "{\"name\":\"读书交流\"}").get("id").getAsInt();
        // catafav and catagoryId are the server's own names; this row makes the category a
        // favourite of the user.
        TestServer.add("catafav", "{\"userId\":" + userId + ",\"catagoryId\":" + bar + "}");
        PostBarActivity activity = Robolectric.buildActivity(PostBarActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(list) == 1);
        assertEquals("读书交流", text(list, 0, R.id.tv_name));
        // A long press opens the dialog, and its positive button removes the favourite, so both
        // the list and the catafav table must end empty.
        row(list, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> rows(list) == 0);
        assertTrue(TestServer.all("catafav").size() == 0);
    }
}
