/*
 * Tests the expert's short-video management and the favourites screen. setUp seeds an expert user
 * (userType 5) and stores their id and type in preferences, and video() seeds smallVideo rows
 * owned by that id. page() switches the ViewPager tab, waits until that page's list shows the
 * expected row count, and returns the list for clicks. Actions are checked through TestServer's
 * records and the intents the activities start.
 */
package com.selvobex.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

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

/** The expert's short video management (by review state, delete) and the favourites of videos and short videos. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoScreensTest {
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        // TestServer.add returns the stored record, whose server-assigned "id" is reused for
        // seeding and assertions.
        userId = TestServer.add("user", "{\"mobile\":\"13988880001\",\"nickname\":\"讲师乙\",\"userType\":5}").get("id").getAsInt();
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userType", 5);
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the pager's page, once the page has loaded the given number of rows. */
    private static RecyclerView page(FragmentActivity activity, int index, int rows) {
        ((ViewPager) activity.findViewById(R.id.vp_content)).setCurrentItem(index);
        // The pager creates and shows the page only when the looper runs. Looking the fragment up
        // by index assumes the fragment manager lists the pages in pager order.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        RecyclerView list = fragment.getView().findViewById(R.id.lv_short_video);
        // Waits for the exact count, because each page loads its rows from the server
        // asynchronously.
        Wait.until(() -> list.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private int video(String title, int status) {
        // The title is concatenated into JSON unescaped, so titles must not contain quotes.
        return TestServer.add("smallVideo", "{\"expertId\":" + userId + ",\"title\":\"" + title + "\",\"status\":" + status + "}")
                .get("id").getAsInt();
    }

    @Test
    public void managementListsTheVideosByStateAndDeletes() {
        // Status 2 shows on page 0 and status 1 on page 1. The third row belongs to expert 999, so
        // each page lists exactly one row.
        video("已通过的视频", 2);
        video("待审核的视频", 1);
        TestServer.add("smallVideo", "{\"expertId\":999,\"title\":\"别人的视频\",\"status\":2}");
        ExpertMangerActivity activity = Robolectric.buildActivity(ExpertMangerActivity.class).setup().get();
        RecyclerView passed = page(activity, 0, 1);
        assertEquals("已通过的视频", ((TextView) passed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView pending = page(activity, 1, 1);
        pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three rows were seeded; confirming the delete leaves 2.
        Wait.until(() -> TestServer.all("smallVideo").size() == 2);
        // The header's right button opens the recording screen.
        activity.findViewById(R.id.public_rigthBtn).performClick();
        assertEquals(CreateVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesListCoursesAndShortVideos() {
        // One course and one short video are favourited, through the "collect" and "videoCollect"
        // records.
        int courseId = TestServer.add("course", "{\"name\":\"亲子阅读课\",\"isPay\":\"0\",\"lessionnum\":3,\"kpointUnit\":\"节\"}").get("id").getAsInt();
        TestServer.add("collect", "{\"userId\":" + userId + ",\"courseId\":" + courseId + "}");
        int videoId = video("收藏的短视频", 2);
        TestServer.add("videoCollect", "{\"userId\":" + userId + ",\"videoId\":" + videoId + "}");
        CollectVideoActivity activity = Robolectric.buildActivity(CollectVideoActivity.class).setup().get();
        RecyclerView courses = page(activity, 0, 1);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selvobex.live.VideoDetailsActivity", course.getComponent().getClassName());
        // Course and video ids travel as strings, so the seeded ints are compared through
        // String.valueOf.
        assertEquals(String.valueOf(courseId), course.getStringExtra("id"));
        RecyclerView videos = page(activity, 1, 1);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.selvobex.expert.VideoPlayActivity", video.getComponent().getClassName());
        assertEquals(String.valueOf(videoId), video.getStringExtra("id"));
        // The player is told the video is already a favourite with isFav 1.
        assertEquals(1, video.getIntExtra("isFav", 0));
    }
}
