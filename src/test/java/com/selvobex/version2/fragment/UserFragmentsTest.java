/*
 * One Robolectric test opens UserMainActivity on another user's page and checks each of its four
 * tabs in turn. TestServer is seeded with the page owner's posts, a reply to a neighbour's post, a
 * comment on the owner's post, and a liked post. Each tab is opened by clicking its header. The
 * test waits until that tab's fragment has a view whose list has the expected row count, then
 * checks the texts.
 */
package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.UserMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** A user's page: the posts, replies, comments received and liked posts on its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Returns null until the tab's fragment is attached and has a view. This lets shows be polled
     * before a tab has been opened.
     */
    private static RecyclerView list(UserMainActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycle_view);
            }
        }
        return null;
    }

    private static boolean shows(UserMainActivity screen, Class<? extends Fragment> cls, int rows) {
        RecyclerView list = list(screen, cls);
        // A missing list counts as not showing yet rather than as a failure, so Wait.until keeps
        // polling.
        return list != null && Host.rows(list) == rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void theFourTabsListTheUsersPostsRepliesCommentsAndLikes() {
        int me = TestServer.user("13200000001", "访客", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", me);
        int owner = TestServer.user("13200000002", "主人", "x");
        int other = TestServer.user("13200000003", "邻居", "x");
        int board = TestServer.add("category", "{\"name\":\"读书版\"}").get("id").getAsInt();
        // The owner gets two posts, one without a board and one in a board. The neighbour's post
        // below is what the owner replies to and likes.
        TestServer.add("topic", "{\"title\":\"无版块帖\",\"userId\":" + owner + "}");
        int own = TestServer.add("topic", "{\"title\":\"主人的帖\",\"categoryId\":" + board + ",\"userId\":" + owner + "}")
                .get("id").getAsInt();
        int others = TestServer.add("topic", "{\"title\":\"邻居的帖\",\"content\":\"邻居的话\",\"userId\":" + other + "}")
                .get("id").getAsInt();
        TestServer.add("comment", "{\"topicId\":" + others + ",\"userId\":" + owner + ",\"toUserId\":" + other + ",\"content\":\"同意\"}");
        TestServer.add("comment", "{\"topicId\":" + own + ",\"userId\":" + other + ",\"toUserId\":" + owner + ",\"content\":\"顶\"}");
        TestServer.add("favor", "{\"topicId\":" + others + ",\"userId\":" + owner + "}");
        UserMainActivity screen = Robolectric.buildActivity(UserMainActivity.class,
                new Intent().putExtra("id", "" + owner)).setup().get();

        // posts: the newest first, each the next page's footer under the last
        Wait.until(() -> shows(screen, UserZhuTieFragment.class, 3));
        RecyclerView posts = list(screen, UserZhuTieFragment.class);
        assertEquals("主人的帖", Host.text(posts, 0, R.id.title_tv));
        assertEquals("读书版", Host.text(posts, 0, R.id.luntan_type_tv));
        // a row of a post without a board hides the label, and shows it again for a post with one
        RecyclerView.ViewHolder row = Host.row(posts, 0);
        // Rebinding the same holder first to the post without a board and then back to the one
        // with a board checks that binding sets visibility both ways. A recycled holder depends on
        // this.
        posts.getAdapter().onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.luntan_type_tv).getVisibility());
        posts.getAdapter().onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.luntan_type_tv).getVisibility());

        screen.findViewById(R.id.huitie_ll).performClick();
        // Two rows: the single reply and, as for the posts, the footer row.
        Wait.until(() -> shows(screen, UserHuiTieFragment.class, 2));
        RecyclerView replies = list(screen, UserHuiTieFragment.class);
        // The reply row is formed as the reply prefix, the addressee's name, a colon and the reply
        // text. The second line gives the replied post's author and content.
        assertEquals("回复邻居:同意", Host.text(replies, 0, R.id.content));
        assertEquals("邻居:邻居的话", Host.text(replies, 0, R.id.content2_tv));

        screen.findViewById(R.id.pinglun_ll).performClick();
        Wait.until(() -> shows(screen, UserPingLunFragment.class, 2));
        RecyclerView comments = list(screen, UserPingLunFragment.class);
        // The comments tab lists comments other users left on the owner's posts, each with the
        // title of the post it was left on.
        assertEquals("顶", Host.text(comments, 0, R.id.content));
        assertEquals("主人的帖", Host.text(comments, 0, R.id.title));

        screen.findViewById(R.id.xihuan_ll).performClick();
        Wait.until(() -> shows(screen, UserXiHuanFragment.class, 2));
        assertEquals("邻居的帖", Host.text(list(screen, UserXiHuanFragment.class), 0, R.id.title_tv));
    }
}
