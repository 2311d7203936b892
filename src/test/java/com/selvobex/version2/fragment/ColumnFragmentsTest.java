/*
 * Tests the column screens: ExpertFragment's list of all columns, and ExpertMainActivity, whose
 * ViewPager holds one page per tab (articles, videos, audio, lives) as the Expert1 to Expert4
 * fragments. Each test adds a column and its topics, courses or lives to the test server. It then
 * opens the screen with the column id in the "userId" extra and waits for a page's RecyclerView to
 * reach a row count. That count includes a trailing footer row once the last page is loaded. No
 * store reset runs between these tests, so records from earlier tests stay; each test logs in with
 * its own mobile and looks only at what it added.
 */
package com.selvobex.version2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.entity.CommEvent;
import com.selvobex.play.audio.PlayAudioActivity;
import com.selvobex.play.audio.player.PlaybackService;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.ExpertMainActivity;
import com.selvobex.version2.activity.PostMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testsupport.TestServer;
import testsupport.Wait;

/** The columns: the list of all columns, and a column's pages of articles and audio. */
@RunWith(RobolectricTestRunner.class)
public class ColumnFragmentsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Makes a user with the given mobile and stores its id as the logged-in reader. All users
     * share one nickname, so the mobile is what tells them apart.
     */
    private static int logIn(String mobile) {
        int id = TestServer.user(mobile, "专栏读者", "x");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", id);
        return id;
    }

    /**
     * Returns the first fragment of the given class among the activity's support fragments. It
     * returns null while the pager has not yet created that page, so callers wait for a non-null
     * result before reading its list.
     */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F page(ExpertMainActivity screen, Class<F> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (F) f;
            }
        }
        return null;
    }

    @Test
    public void theColumnsPageListsTheColumnsUnderTheRecommendedExpertsAndLiveRooms() {
        logIn("13400000001");
        int first = TestServer.add("column", "{\"columnName\":\"读书会\",\"recommendFlag\":1,\"clickCount\":5}").get("id").getAsInt();
        TestServer.add("liveColumn", "{\"columnName\":\"直播间一\",\"teacherNames\":\"老师\"}");
        ExpertFragment fragment = Host.showPage(new ExpertFragment(), null);
        // More than one row means the header and at least one column have arrived.
        Wait.until(() -> Host.rows(fragment.recycle_view) > 1);
        View header = Host.row(fragment.recycle_view, 0).itemView;
        RecyclerView experts = header.findViewById(R.id.recycle_view_expert);
        RecyclerView live = header.findViewById(R.id.recycle_view_live);
        Wait.until(() -> Host.rows(experts) > 0 && Host.rows(live) > 0);
        // The empty-live text is hidden because a live column exists.
        assertEquals(View.GONE, header.findViewById(R.id.tv_live_empty).getVisibility());
        // the header with the experts and live rooms is the first row; the columns follow it
        int at = 1;
        // Columns left by earlier tests may come before 读书会, so the row is found by its name
        // rather than by a fixed position.
        while (!"读书会".equals(Host.text(fragment.recycle_view, at, R.id.tv_name))) {
            at++;
        }
        Host.row(fragment.recycle_view, at).itemView.performClick();
        Intent open = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ExpertMainActivity.class.getName(), open.getComponent().getClassName());
        // The column id travels as a string under "userId", the same extra the tests below use to
        // build the column screen.
        assertEquals("" + first, open.getStringExtra("userId"));
    }

    @Test
    public void aColumnShowsItsArticlesAndItsAudioOnTheirTabs() {
        logIn("13400000002");
        int column = TestServer.add("column", "{\"columnName\":\"听书会\",\"introduction\":\"介绍\",\"isFree\":1}").get("id").getAsInt();
        int article = TestServer.add("topic", "{\"title\":\"第一篇\",\"type\":6,\"delFlag\":0,\"columnId\":" + column + "}").get("id").getAsInt();
        // The duration 95 appears below as "时长1:35", since 95 = 1 × 60 + 35.
        TestServer.add("course", "{\"name\":\"听书课\",\"sellType\":\"AUDIO\",\"columnId\":" + column
                + ",\"courseKpoints\":[{\"id\":1,\"name\":\"第一讲\",\"duration\":95}]}");
        ExpertMainActivity screen = Robolectric.buildActivity(ExpertMainActivity.class,
                new Intent().putExtra("userId", "" + column)).setup().get();
        // the last page ends with the footer
        Wait.until(() -> page(screen, Expert1Fragment.class) != null && Host.rows(page(screen, Expert1Fragment.class).recycle_view) == 2);
        Expert1Fragment articles = page(screen, Expert1Fragment.class);
        assertEquals("第一篇", Host.text(articles.recycle_view, 0, R.id.title_tv));
        // Row 1 is the footer that follows the only article; one article is less than a page, so
        // the list ends there.
        assertEquals("已加载到底部", Host.text(articles.recycle_view, 1, R.id.bottom_tv));
        Host.row(articles.recycle_view, 0).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + article, open.getStringExtra("topicId"));
        // Tapping the audio tab brings Expert3Fragment into use. Its list then holds the one
        // lesson and the footer.
        screen.findViewById(R.id.yinpin_ll).performClick();
        Wait.until(() -> page(screen, Expert3Fragment.class) != null && Host.rows(page(screen, Expert3Fragment.class).recycle_view) == 2);
        assertEquals("第一讲", Host.text(page(screen, Expert3Fragment.class).recycle_view, 0, R.id.name));
        assertTrue(Host.text(page(screen, Expert3Fragment.class).recycle_view, 0, R.id.tv_time).endsWith(" | 时长1:35"));
    }
    @Test
    public void afterAColumnUpdateLoadMoreAddsTheNextArticlesToTheShownPage() {
        logIn("13400000005");
        int column = TestServer.add("column", "{\"columnName\":\"更新会\",\"introduction\":\"介绍\",\"isFree\":1}").get("id").getAsInt();
        // 12 articles are more than a page. The first load shows 10 rows with no footer, and load
        // more brings the other 2 plus the footer, for 13 rows.
        for (int i = 1; i <= 12; i++) {
            TestServer.add("topic", "{\"title\":\"篇" + i + "\",\"type\":6,\"delFlag\":0,\"columnId\":" + column + "}");
        }
        ExpertMainActivity screen = Robolectric.buildActivity(ExpertMainActivity.class,
                new Intent().putExtra("userId", "" + column)).setup().get();
        Wait.until(() -> page(screen, Expert1Fragment.class) != null && Host.rows(page(screen, Expert1Fragment.class).recycle_view) == 10);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        PagerAdapter first = pager.getAdapter();
        // After the "updateExpert" event the pager gets a new adapter, and its articles page loads
        // its first 10 rows again.
        EventBus.getDefault().post(new CommEvent("updateExpert"));
        // Waiting for the adapter to change keeps the next wait from being met by the replaced
        // page, which already holds 10 rows.
        Wait.until(() -> pager.getAdapter() != first);
        Wait.until(() -> page(screen, Expert1Fragment.class) != null && Host.rows(page(screen, Expert1Fragment.class).recycle_view) == 10);
        // Load more is called on the activity directly. It has to reach the page the new adapter
        // shows, which is why that page's row count is the one checked.
        screen.onLoadMore(screen.mRefreshLayout);
        // the 12 articles and the footer
        Wait.until(() -> Host.rows(page(screen, Expert1Fragment.class).recycle_view) == 13);
    }

    @Test
    public void aColumnShowsItsVideosAndLivesOnTheirTabs() {
        logIn("13400000003");
        int column = TestServer.add("column", "{\"columnName\":\"影像会\",\"introduction\":\"介绍\"}").get("id").getAsInt();
        TestServer.add("course", "{\"name\":\"第一部\",\"sellType\":\"COURSE\",\"columnId\":" + column + "}");
        // The startTime string is shown as given after "直播时间 ", as asserted below.
        TestServer.add("live", "{\"name\":\"周末直播\",\"startTime\":\"2020-01-01 20:00\",\"columnId\":" + column + "}");
        // An article is added too, so the articles tab has its row and footer when the test comes
        // back to it.
        TestServer.add("topic", "{\"title\":\"第一篇\",\"type\":6,\"delFlag\":0,\"columnId\":" + column + "}");
        ExpertMainActivity screen = Robolectric.buildActivity(ExpertMainActivity.class,
                new Intent().putExtra("userId", "" + column)).setup().get();
        Wait.until(() -> page(screen, Expert2Fragment.class) != null);
        // The videos tab: one course and the footer make 2 rows.
        screen.findViewById(R.id.shipin_ll).performClick();
        Wait.until(() -> Host.rows(page(screen, Expert2Fragment.class).recycle_view) == 2);
        screen.findViewById(R.id.zhibo_ll).performClick();
        Wait.until(() -> page(screen, Expert4Fragment.class) != null && Host.rows(page(screen, Expert4Fragment.class).recycle_view) == 2);
        RecyclerView lives = page(screen, Expert4Fragment.class).recycle_view;
        assertEquals("周末直播", Host.text(lives, 0, R.id.tv_name));
        assertEquals("直播时间 2020-01-01 20:00", Host.text(lives, 0, R.id.time));
        // a page whose view was dropped two tabs away is made again: it registers again and loads from page 1
        screen.findViewById(R.id.tuwen_ll).performClick();
        Wait.until(() -> Host.rows(page(screen, Expert1Fragment.class).recycle_view) == 2);
        screen.findViewById(R.id.zhibo_ll).performClick();
        // The lives page, made again, ends with the same 2 rows, so it did not add a second copy
        // of its live to the list.
        Wait.until(() -> Host.rows(page(screen, Expert4Fragment.class).recycle_view) == 2);
    }

    @Test
    public void aPaidColumnsAudioLessonAsksForTheSubscriptionAndPlaysOnceSubscribed() {
        int user = logIn("13400000004");
        // With price 30 and isFree 0 the column is paid, and the user holds no subscription until
        // setPaid below.
        int column = TestServer.add("column", "{\"columnName\":\"付费听书\",\"introduction\":\"介绍\",\"price\":\"30\",\"isFree\":0}").get("id").getAsInt();
        String url = "http://reader-static.example/audio/chunxiao.mp3";
        // Two lessons are added: 静夜思 with isfree 1 and 春晓 with isfree 2. With the footer the audio
        // page has 3 rows, and row 1 is 春晓.
        TestServer.add("course", "{\"name\":\"唐诗\",\"sellType\":\"AUDIO\",\"isPay\":\"1\",\"columnId\":" + column
                + ",\"courseKpoints\":[{\"id\":1,\"name\":\"静夜思\",\"isfree\":1,\"videourl\":\"" + url + "\"},"
                + "{\"id\":2,\"name\":\"春晓\",\"isfree\":2,\"videourl\":\"" + url + "\"}]}");
        ExpertMainActivity screen = Robolectric.buildActivity(ExpertMainActivity.class, new Intent().putExtra("userId", "" + column)).setup().get();
        Wait.until(() -> page(screen, Expert3Fragment.class) != null && Host.rows(page(screen, Expert3Fragment.class).recycle_view) == 3);
        Host.row(page(screen, Expert3Fragment.class).recycle_view, 1).itemView.performClick();
        // Instead of opening the player, the click shows an alert asking to subscribe. The next
        // assertion confirms that no activity was started.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否去订阅？", shadowOf(ask).getMessage().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The subscription is stored on the server, and then the column screen is built again. On
        // that new screen the same row click starts an activity.
        TestServer.setPaid(user, "5", column);
        ExpertMainActivity paid = Robolectric.buildActivity(ExpertMainActivity.class, new Intent().putExtra("userId", "" + column)).setup().get();
        Wait.until(() -> page(paid, Expert3Fragment.class) != null && Host.rows(page(paid, Expert3Fragment.class).recycle_view) == 3);
        Host.row(page(paid, Expert3Fragment.class).recycle_view, 1).itemView.performClick();
        Wait.until(() -> shadowOf(paid).peekNextStartedActivity() != null);
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's media player can only prepare data sources that have been registered with
        // it. This registers the lesson's address with a 60000 ms duration so that playback can
        // start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The service is created by Robolectric and registered as the binder returned when
        // PlaybackService is bound. The player activity built next therefore binds to this very
        // instance, and isPlaying is checked on it.
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class), service.onBind(null));
        // The player is built from the Intent the lesson click started, so it gets exactly the
        // extras the column page put on it.
        PlayAudioActivity player = Robolectric.buildActivity(PlayAudioActivity.class, shadowOf(paid).getNextStartedActivity()).setup().get();
        // The title 春晓 shows that the player opened the clicked second lesson and not the first
        // one.
        Wait.until(() -> service.isPlaying() && "春晓".equals(((TextView) player.findViewById(R.id.text_title)).getText().toString()));
    }
}
