/*
 * Checks how the rows of the version2 adapters act inside the screens that use them: a review
 * row's like button and the add-home row's add button. The server is started once for the class
 * and never reset, so each test creates users with its own mobiles and counts only records tied to
 * its own ids. Rows are reached through row, which scrolls and lays out the list first, and the
 * tests poll for the server's answers instead of settling.
 */
package com.selvobex.version2.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.AddHomeActivity;
import com.selvobex.version2.activity.BookComentListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** What the rows of this folder do in the screens that feed them. */
@RunWith(RobolectricTestRunner.class)
public class RowRulesTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static int logIn(String mobile, String nickname) {
        int id = TestServer.user(mobile, nickname, "x");
        // The new user becomes the current one in the same step, and their id is returned for
        // later counts.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    /**
     * Scrolls to the position and runs pending main-thread work so the holder is laid out;
     * findViewHolderForAdapterPosition returns null for a position without one.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stored records of the kind whose field holds the value. */
    private static int count(String kind, String field, int value) {
        int n = 0;
        for (JsonElement e : TestServer.all(kind)) {
            // Every record of the kind must hold the field as a number; here the match is by int,
            // not by string as in ScreenChecks.
            n += e.getAsJsonObject().get(field).getAsInt() == value ? 1 : 0;
        }
        return n;
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    @Test
    public void aBookReviewRowLikesAndUnlikesTheReviewAndShowsNoPictures() {
        int me = logIn("13300000001", "评书人");
        int book = TestServer.book("野草", "鲁迅", 1);
        // One review by me on the book, with text and no pictures.
        TestServer.add("review", "{\"bookId\":" + book + ",\"userId\":" + me + ",\"content\":\"好书\"}");
        BookComentListActivity screen = Robolectric.buildActivity(BookComentListActivity.class,
                new Intent().putExtra("bookId", book).putExtra("bookname", "野草")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // the first row is the list's header (write a review); the reviews follow it
        Wait.until(() -> rows(list) == 2);
        assertEquals("好书", ((TextView) row(list, 1).findViewById(R.id.content)).getText().toString());
        // A review without pictures hides topic_pic entirely, GONE rather than INVISIBLE.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.topic_pic).getVisibility());
        TextView like = row(list, 1).findViewById(R.id.dianzan_tv);
        assertEquals("点赞", like.getText().toString());
        // The click toggles: the label turns to unlike and one reviewLike record for me is stored,
        // then a second click restores the label and removes that record.
        like.performClick();
        Wait.until(() -> "取消点赞".equals(like.getText().toString()));
        assertEquals(1, count("reviewLike", "userId", me));
        like.performClick();
        Wait.until(() -> "点赞".equals(like.getText().toString()));
        assertEquals(0, count("reviewLike", "userId", me));
    }

    @Test
    public void aFoundUserIsAddedToTheFamilyButNotOneself() {
        logIn("13310000001", "家长");
        int child = TestServer.user("13310000002", "孩子", "x");
        AddHomeActivity screen = Robolectric.buildActivity(AddHomeActivity.class, new Intent().putExtra("type", 1)).setup().get();
        EditText search = screen.findViewById(R.id.et_search);
        RecyclerView list = screen.findViewById(R.id.add_home_list);
        // The search text is a prefix both new mobiles share, so both users are found, the
        // logged-in one in the first row.
        search.setText("1331000000");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> rows(list) == 2);
        row(list, 0).findViewById(R.id.is_add).performClick();
        // Adding oneself is refused with a toast, checked right after the click.
        assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast());
        row(list, 1).findViewById(R.id.is_add).performClick();
        // Adding the other user finishes the screen once the server answers and stores one member
        // record for that user.
        Wait.until(screen::isFinishing);
        assertEquals(1, count("member", "userId", child));
    }
}
