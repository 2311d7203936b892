/*
 * Robolectric tests of the live lists. Each test stores live rows on the test server, then shows
 * either a list page or the live tab. It waits for the rows to bind, then checks what a tap or a
 * recreation does. Setup gives every test a fresh server and one user whose id is written under
 * the "userId" preference before any screen is built.
 */
package com.selvobex.aversion3.live;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.showPage;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.aversion3.find.LiveFragment;
import com.selvobex.main.LivePlayActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** The live lists by state: a live opens its play page, a replay still being made does not. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    @Before
    public void setUp() {
        TestServer.reset();
        int userId = TestServer.user("13911116001", "观众", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    @Test
    public void aLiveOpensItsPlayPage() {
        TestServer.add("live", "{\"liveName\":\"今晚读书会\",\"status\":1,\"viewUrl\":\"http://reader-api.example/live/9\"}");
        TestServer.add("live", "{\"liveName\":\"往期回放\",\"status\":3,\"startTime\":\"2024-05-01 19:00:00\"}");
        // The page is built for state 1. Two lives are added but exactly one row is awaited, so
        // the wait also checks that the status-3 replay is left out of this page.
        LiveListFragment page = showPage(new LiveListFragment(1));
        RecyclerView list = page.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> rows(list) == 1);
        assertEquals("今晚读书会", text(list, 0, R.id.title));
        click(list, 0);
        // getNextStartedActivity returns the intent the tap started and removes it from
        // Robolectric's record.
        Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), next.getComponent().getClassName());
        // The play activity is built from that same intent, so the URL check below covers the
        // whole path from the tapped row's viewUrl to the WebView.
        LivePlayActivity play = Robolectric.buildActivity(LivePlayActivity.class, next).setup().get();
        assertEquals("http://reader-api.example/live/9", shadowOf((WebView) play.findViewById(R.id.wb_view)).getLastLoadedUrl());
    }

    @Test
    public void aReplayStillBeingMadeIsNotOpened() {
        TestServer.add("live", "{\"liveName\":\"往期回放\",\"status\":3,\"startTime\":\"2024-05-01 19:00:00\"}");
        // Page 3 does list the status-3 row, but tapping it must end in a toast, and assertNull
        // shows that no activity was started.
        LiveListFragment page = showPage(new LiveListFragment(3));
        RecyclerView list = page.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> rows(list) == 1);
        click(list, 0);
        assertEquals("回放生成中...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page.getActivity()).getNextStartedActivity());
    }

    @Test
    public void aTurnedLiveTabKeepsItsList() {
        TestServer.add("live", "{\"liveName\":\"读书笔记的三种写法\",\"status\":5}");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveFragment()).commitNow();
        // Runs pending main-thread work so the tab's child pages are attached before the activity
        // is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a rotation does, restoring its fragments
        // from saved state.
        screen.recreate();
        // The fragment is looked up again through screen.get(), which now returns the rebuilt
        // activity.
        Fragment live = screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Any child page may carry the status-5 row, so the check only needs one page that has a
        // view and exactly one row in its list.
        Wait.until(() -> live.getChildFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                && rows(f.getView().findViewById(R.id.recycle_view)) == 1));
    }
}
