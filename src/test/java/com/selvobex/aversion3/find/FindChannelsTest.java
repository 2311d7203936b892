/*
 * Tests the discovery tab's channels. Each test seeds the TestServer, opens the main screen
 * through MainScreen and switches the discovery pager to a channel index. It then polls that
 * page's lists, and some tests open the screens a tap starts. The paging test pulls up on the
 * page's refresh layout with synthetic touches to load a second page of 20. Screens started from
 * these pages are read from the application's shadow and then built separately.
 */
package com.selvobex.aversion3.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvobex.aversion3.main.MainScreen;
import com.selvobex.aversion3.main.NewFindFragment;
import com.selvobex.aversion3.main.NewMainActivity;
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

/** The discovery tab's channels (home, topics, e-books, audio, video, live, columns) and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class FindChannelsTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // A logged-in reader is stored before the main screen starts.
        int userId = TestServer.user("13911110005", "读者戊", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    @After
    public void tearDown() throws Exception {
        // Pairs with the MainScreen.launch in channel, so each test ends the main screen it
        // started.
        MainScreen.end();
    }

    /** The discovery tab's channel at index, as a tap on its title shows it. */
    private static View channel(int index) {
        NewMainActivity main = MainScreen.launch();
        // The tv_yes tap comes before the discovery pager is reached.
        main.findViewById(R.id.tv_yes).performClick();
        ViewPager pager = NewFindFragment.getInstance().getView().findViewById(R.id.vp_content);
        pager.setCurrentItem(index);
        // Idling after setCurrentItem lets the pager create and attach the page, so its view is
        // non-null below.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    private static int rows(View page, int list) {
        RecyclerView view = page.findViewById(list);
        // A missing adapter counts as zero rows, the same as Lists.rows, but this looks the list
        // up inside a page.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    /** Scrolls the page to its end and pulls up, as a finger asks for the next page. */
    private static void pullUp(View page) {
        View scroll = page.findViewById(R.id.sv_root);
        // Only pages with an sv_root scroll view are scrolled first. The pull-up is sent to every
        // page.
        if (scroll != null) {
            scroll.scrollTo(0, 1000000);
        }
        ViewGroup refresh = page.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The touch starts 10 px above the bottom, in the middle of the layout. It moves up 100 px
        // and then 500 px before lifting, with events 1 ms apart.
        int x = refresh.getWidth() / 2, y = refresh.getHeight() - 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_MOVE, x, y - 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, x, y - 500, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void books(int count) {
        for (int i = 1; i <= count; i++) {
            // Each book is free and recommended, with readCount equal to its number, for example 3
            // for "书3".
            TestServer.add("ebook", "{\"ebookName\":\"书" + i + "\",\"author\":\"作者\",\"ebookFrom\":1,\"isfree\":1,\"isRecommend\":1,\"readCount\":" + i + "}");
        }
    }

    @Test
    public void homeShowsTheServersPicksAndANoticeOpensItsPage() {
        books(3);
        TestServer.add("course", "{\"name\":\"西游记\",\"title\":\"西游记\",\"sellType\":\"AUDIO\",\"isPay\":\"0\",\"recommendFlag\":1}");
        TestServer.add("notic", "{\"type\":0,\"title\":\"开馆通知\",\"context\":\"<p>周一闭馆</p>\",\"createDate\":\"2024-03-01\"}");
        View home = channel(0);
        Wait.until(() -> "书1".contentEquals(((TextView) home.findViewById(R.id.tv_book_name)).getText()));
        // Of the three books, the first is expected in tv_book_name and the other two in lv_book.
        assertEquals(2, rows(home, R.id.lv_book));
        Wait.until(() -> rows(home, R.id.lv_listen) == 1);

        ViewGroup notices = home.findViewById(R.id.tv_msg_content);
        Wait.until(() -> notices.getChildCount() == 1);
        notices.getChildAt(0).performClick();
        // The notice screen is started through the application context, so the intent is read from
        // the application's shadow, not an activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), opened.getComponent().getClassName());
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, opened).setup().get();
        assertEquals("开馆通知", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void ebookChannelListsTheBooksPageByPage() {
        // 25 books give a first page of 20. The pull-up should bring in the other 5.
        books(25);
        View page = channel(2);
        Wait.until(() -> rows(page, R.id.lv_all) == 20);
        pullUp(page);
        Wait.until(() -> rows(page, R.id.lv_all) == 25);
    }

    @Test
    public void audioVideoAndTopicChannelsListTheirItems() {
        TestServer.add("course", "{\"name\":\"唐诗\",\"title\":\"唐诗\",\"sellType\":\"AUDIO\",\"isPay\":\"0\"}");
        TestServer.add("course", "{\"name\":\"读书方法\",\"title\":\"读书方法\",\"sellType\":\"COURSE\",\"isPay\":\"0\"}");
        TestServer.add("course", "{\"name\":\"写作课\",\"title\":\"写作课\",\"sellType\":\"COURSE\",\"isPay\":\"0\"}");
        TestServer.add("channel", "{\"name\":\"春季书单\",\"title\":\"春季书单\"}");
        View audio = channel(3);
        Wait.until(() -> rows(audio, R.id.lv_all) == 1);
        // The audio page's parent is the pager itself, so the test switches channels directly
        // without launching again.
        ViewPager pager = (ViewPager) audio.getParent();
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        View video = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
        // Both COURSE courses are expected here. The audio course stays on channel 3.
        Wait.until(() -> rows(video, R.id.lv_all) == 2);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View topics = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        Wait.until(() -> rows(topics, R.id.recycle_view) == 1);
    }

    @Test
    public void columnChannelListsTheColumns() {
        TestServer.add("column", "{\"columnName\":\"读书会\",\"type\":\"1\",\"recommendFlag\":1}");
        // Index 6 is the columns channel.
        View page = channel(6);
        Wait.until(() -> rows(page, R.id.lv_column) == 1);
    }

    @Test
    public void activitiesOpenFromHomeAndList() {
        TestServer.add("activity", "{\"title\":\"读书节\",\"type\":1}");
        View home = channel(0);
        home.findViewById(R.id.tv_activity).performClick();
        // The activity screen opened from home is again started through the application context.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), opened.getComponent().getClassName());
        MoveActivity activity = Robolectric.buildActivity(MoveActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_content);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
    }
}
