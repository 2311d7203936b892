/*
 * Checks the points history screen. Its total comes straight from the "allScore" extra, and each
 * ViewPager page holds an IntergalDescFragment whose list loads the user's integral records from
 * TestServer. Page 0 lists every record, page 1 only positive scores and page 2 only negative
 * ones. The page helper switches tabs and runs the main looper, so each fragment exists before its
 * list is read.
 */
package com.selvobex.mine.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.mine.fragment.IntergalDescFragment;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The points screens: the history with its all / earned / used tabs. */
@RunWith(RobolectricTestRunner.class)
public class PointsScreensTest {
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13977770001", "读者戊", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView page(IntegralListDescActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp_content);
        pager.setCurrentItem(index);
        // Running the looper lets the pager create and attach the page's fragment before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the fragment manager lists fragments in page order, which the class check on the
        // next line guards.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        assertEquals(IntergalDescFragment.class, fragment.getClass());
        return fragment.getView().findViewById(R.id.lv_short_video);
    }

    @Test
    public void historyTabsSplitEarnedAndUsedPoints() {
        // Three records, +5, -20 and +3, should give 3 rows on the all page, 2 on the earned page
        // (5 and 3) and 1 on the used page (-20).
        TestServer.add("integral", "{\"userId\":" + userId + ",\"score\":5,\"description\":\"签到\",\"createTime\":\"2024-05-01\"}");
        TestServer.add("integral", "{\"userId\":" + userId + ",\"score\":-20,\"description\":\"兑换课程\",\"createTime\":\"2024-05-02\"}");
        TestServer.add("integral", "{\"userId\":" + userId + ",\"score\":3,\"description\":\"评论\",\"createTime\":\"2024-05-03\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralListDescActivity.class).putExtra("allScore", "88");
        IntegralListDescActivity activity = Robolectric.buildActivity(IntegralListDescActivity.class, intent).setup().get();
        // The total shown is the extra's "88", not the sum of the records, which would be -12.
        assertEquals("88", ((TextView) activity.findViewById(R.id.tv_all)).getText().toString());
        RecyclerView all = page(activity, 0);
        Wait.until(() -> all.getAdapter().getItemCount() == 3);
        RecyclerView earned = page(activity, 1);
        Wait.until(() -> earned.getAdapter().getItemCount() == 2);
        RecyclerView used = page(activity, 2);
        Wait.until(() -> used.getAdapter().getItemCount() == 1);
        // The looper run lays out the row; without it findViewHolderForAdapterPosition returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        TextView score = used.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_num);
        assertEquals("-20", score.getText().toString());
    }
}
