/*
 * Exercises the video screens under Robolectric against TestServer. Tests seed subject, course and
 * order rows, then build VideoActivity, VideoListActivity or SubscribeVideoFragment. They wait on
 * RecyclerView row counts as filters, sort tags, paging and clicks change what the server returns.
 * setUp resets the server and stores one viewer's id in shared preferences.
 */
package com.selvobex.aversion3.video;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.scrollToEnd;
import static com.selvobex.aversion3.Lists.showPage;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.live.VideoDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** The video catalogue with its subject filters, a subject's video list and the subscribed videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
    /**
     * Id of the viewer created in setUp; the subscription test writes it into its order rows.
     */
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13911112001", "观众", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    @Test
    public void theCatalogueFiltersBySubjectAndSubSubject() {
        // work is a top-level subject (parentId 0) and safety is its child. Courses point at the
        // top level through subjectId1 and at the child through subjectId.
        int work = TestServer.add("subject", "{\"subjectName\":\"职业\",\"type\":\"COURSE\",\"parentId\":0}").get("id").getAsInt();
        int safety = TestServer.add("subject", "{\"subjectName\":\"安全\",\"type\":\"COURSE\",\"parentId\":" + work + "}").get("id").getAsInt();
        TestServer.add("course", "{\"name\":\"安全生产\",\"sellType\":\"COURSE\",\"isPay\":\"0\",\"subjectId1\":" + work + ",\"subjectId\":" + safety + "}");
        TestServer.add("course", "{\"name\":\"班组管理\",\"sellType\":\"COURSE\",\"isPay\":\"0\",\"subjectId1\":" + work + ",\"subjectId\":0}");
        // Subject 999 is never seeded, so this course can only appear while no subject filter is
        // applied.
        TestServer.add("course", "{\"name\":\"别的课\",\"sellType\":\"COURSE\",\"isPay\":\"0\",\"subjectId1\":999}");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        RecyclerView subTags = activity.findViewById(R.id.ll_tag_3);
        // Unfiltered, all three courses are listed; the first top-level tag cuts this to the two
        // whose subjectId1 is work.
        Wait.until(() -> rows(list) == 3);
        click(activity.findViewById(R.id.ll_tag_1), 0);
        Wait.until(() -> rows(list) == 2);
        // Two sub-tags appear although only one child subject was seeded. Clicking the one at
        // index 1 keeps only the course whose subjectId is safety.
        assertEquals(2, rows(subTags));
        click(subTags, 1);
        Wait.until(() -> rows(list) == 1);
        assertEquals("安全生产", text(list, 0, R.id.tv_title));
    }

    @Test
    public void theSortTagsOrderByTimeAndByPlays() {
        TestServer.add("subject", "{\"subjectName\":\"职业\",\"type\":\"COURSE\",\"parentId\":0}");
        // Each course is meant to top a different order: this one has the most plays, the next one
        // the latest createTime, and the third is the one added last.
        TestServer.add("course", "{\"name\":\"热门课\",\"sellType\":\"COURSE\",\"playcount\":9,\"createTime\":\"2026-01-01 08:00:00\"}");
        TestServer.add("course", "{\"name\":\"最新课\",\"sellType\":\"COURSE\",\"playcount\":1,\"createTime\":\"2026-03-01 08:00:00\"}");
        TestServer.add("course", "{\"name\":\"后加课\",\"sellType\":\"COURSE\",\"playcount\":5,\"createTime\":\"2026-02-01 08:00:00\"}");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        ViewGroup sorts = activity.findViewById(R.id.ll_tag_2);
        // With no sort tag picked, the course added last comes first. Tag 1 then puts the latest
        // createTime first, and tag 2 the highest playcount (9 over 5 and 1).
        Wait.until(() -> rows(list) == 3 && "后加课".equals(text(list, 0, R.id.tv_title)));
        sorts.getChildAt(1).performClick();
        Wait.until(() -> rows(list) == 3 && "最新课".equals(text(list, 0, R.id.tv_title)));
        sorts.getChildAt(2).performClick();
        Wait.until(() -> rows(list) == 3 && "热门课".equals(text(list, 0, R.id.tv_title)));
    }

    @Test
    public void aSubjectListPagesItsVideos() {
        // Twelve courses under subjectId 7 make a first page of 10 and a second page of 2, so
        // scrolling to the end must raise the count from 10 to 12.
        for (int i = 1; i <= 12; i++) {
            TestServer.add("course", "{\"name\":\"视频" + i + "\",\"sellType\":\"COURSE\",\"isPay\":\"0\",\"subjectId\":7}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("subjectId", 7).putExtra("title", "安全");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> rows(list) == 10);
        scrollToEnd(list);
        Wait.until(() -> rows(list) == 12);
    }

    @Test
    public void subscribedVideosOpenTheirDetails() {
        // Only this orderType 2 order is expected as a row; the orderType 1 order that follows
        // must stay off the list.
        TestServer.add("order", "{\"userId\":" + userId + ",\"orderType\":2,\"waresId\":\"41\",\"waresName\":\"已订视频\"}");
        TestServer.add("order", "{\"userId\":" + userId + ",\"orderType\":1,\"waresId\":\"42\",\"waresName\":\"一本书\"}");
        SubscribeVideoFragment page = showPage(new SubscribeVideoFragment());
        RecyclerView list = page.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> rows(list) == 1);
        assertEquals("已订视频", text(list, 0, R.id.tv_title));
        click(list, 0);
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the order's waresId as the string extra id.
        assertEquals("41", next.getStringExtra("id"));
    }
}
