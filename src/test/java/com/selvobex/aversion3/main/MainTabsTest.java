/*
 * Tests the app's start through MainScreen: the launcher's main screen, its four bottom tabs, the
 * privacy gate of the discovery channels, logout, and the login checks behind the tab headers.
 * shownTab finds the single visible fragment and tap clicks and then idles the main looper, so
 * every assertion sees the UI after posted work has run. The tab fragments are static per class,
 * so tearDown always calls MainScreen.end to reset them and EventBus before the next test. The
 * last test instead steps the looper one task at a time to watch every list state the
 * subscriptions page passes through.
 */
package com.selvobex.aversion3.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvobex.entity.EntityPublic;
import com.selvobex.login.LoginActivity;
import com.selvobex.shiyou.book.MyBookSearchActivity;
import com.selvobex.version2.activity.MessageActivity;
import com.selvobex.entity.ShowTabEvent;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.fragment.BookRectListFragment;
import com.selvobex.version2.utils.AES256Encryption;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import testsupport.TestServer;
import testsupport.Wait;

/** The app's start: the launcher's main screen, its four tabs and the privacy gate of the discovery channels. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Before
    public void setUp() {
        // No user is stored here; tests that need one create and store it themselves.
        TestServer.reset();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.end();
    }

    private static NewMainActivity launch() {
        return MainScreen.launch();
    }

    /**
     * Returns the single visible fragment and fails if two are visible at once; returns null when
     * none is.
     */
    private static Fragment shownTab(NewMainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartsToTheMainScreenAndEachTabShowsItsPage() {
        NewMainActivity activity = launch();
        // The discovery tab is the one shown at launch.
        assertTrue(shownTab(activity) instanceof NewFindFragment);
        // The tabs are tapped from the last to the first, so every tap changes the tab. Label i
        // must then be selected and label (i + 1) % 4 not; for i = 3 that wraps to index 0, the
        // mine label.
        int[] tabs = {R.id.main_lin_4, R.id.main_lin_3, R.id.main_lin_2, R.id.main_lin_1};
        int[] labels = {R.id.main_tex_4, R.id.main_tex_3, R.id.main_tex_2, R.id.main_tex_1};
        Class<?>[] pages = {MineNewFragment.class, CommunityFragment.class, SubscribeFragment.class, NewFindFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(activity.findViewById(tabs[i]));
            assertEquals(pages[i], shownTab(activity).getClass());
            assertTrue(activity.findViewById(labels[i]).isSelected());
            assertTrue(!activity.findViewById(labels[(i + 1) % 4]).isSelected());
        }
    }

    @Test
    public void findChannelsOpenNothingUntilThePrivacyIsAgreed() {
        int userId = TestServer.user("13911110003", "读者丙", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        // With a stored user and no agreement saved, the privacy dialog is visible at launch.
        NewMainActivity activity = launch();
        View dialog = activity.findViewById(R.id.rl_dialog);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // Declining only hides the dialog and saves no agreement.
        tap(activity.findViewById(R.id.tv_no));
        assertEquals(View.GONE, dialog.getVisibility());

        // A channel tap before agreeing starts nothing and shows the dialog again.
        tap(activity.findViewById(R.id.tv_bookshop));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, dialog.getVisibility());

        tap(activity.findViewById(R.id.tv_yes));
        assertEquals(View.GONE, dialog.getVisibility());
        // Agreeing saves KEY_AGREE as true, after which the same channel tap opens the bookshop.
        assertEquals(true, SharedPreferencesUtils.getParam(activity, NewMainActivity.KEY_AGREE, false));
        tap(activity.findViewById(R.id.tv_bookshop));
        assertEquals(BookshopActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionsTabShowsItsFourPagesAgainInANewMainScreen() {
        // A first screen is built and destroyed without MainScreen, so the subscriptions tab's
        // static fragment from it is left in place; the launched screen must still show all four
        // pages.
        ActivityController<NewMainActivity> first = Robolectric.buildActivity(NewMainActivity.class).setup();
        tap(first.get().findViewById(R.id.main_lin_2));
        first.pause().stop().destroy();
        NewMainActivity activity = launch();
        tap(activity.findViewById(R.id.main_lin_2));
        ViewPager pages = shownTab(activity).getView().findViewById(R.id.vp_content);
        assertEquals(4, pages.getAdapter().getCount());
    }

    @Test
    public void aTabEventSwitchesTheTab() {
        NewMainActivity activity = launch();
        // A sticky ShowTabEvent with 2 switches the screen to the community tab once the looper
        // runs the delivery.
        EventBus.getDefault().postSticky(new ShowTabEvent(2, "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof CommunityFragment);
    }

    @Test
    public void mineTabShowsTheUserAndLogsOut() {
        int userId = TestServer.user("13911110004", "读者丁", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        NewMainActivity activity = launch();
        tap(activity.findViewById(R.id.main_lin_4));
        TextView name = activity.findViewById(R.id.tv_nickName);
        Wait.until(() -> "读者丁".contentEquals(name.getText()));
        // Logout asks for confirmation, then stores -1 as userId, shows the login prompt in the
        // name field and starts LoginActivity.
        tap(activity.findViewById(R.id.my_exit_login));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Wait.until(() -> "请登录".contentEquals(name.getText()));
        assertEquals(-1, SharedPreferencesUtils.getParam(activity, "userId", 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabHeadersOpenMessagesAndSearchBehindTheLogin() {
        NewMainActivity activity = launch();
        tap(activity.findViewById(R.id.main_lin_3));
        View community = shownTab(activity).getView();
        // With no user the message header opens login; after a user is stored the same tap opens
        // messages, so the check is made at tap time.
        tap(community.findViewById(R.id.sqsx_tv));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SharedPreferencesUtils.setParam(activity, "userId", TestServer.user("13911110011", "读者壬", "pw"));
        tap(community.findViewById(R.id.sqsx_tv));
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(activity.findViewById(R.id.main_lin_2));
        // The subscriptions tab's top image opens book search.
        tap(shownTab(activity).getView().findViewById(R.id.public_top_img));
        assertEquals(MyBookSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscriptionsAudioTabShowsOnlyTheAudioShelfAfterALogIn() throws Exception {
        // The stored password is the AES256Encryption form of the one typed into the login screen
        // below.
        int userId = TestServer.user("13911110012", "读者癸", AES256Encryption.encrypt("abcd1234"));
        int course = TestServer.add("course", "{\"name\":\"有声西游\",\"sellType\":\"AUDIO\",\"isPay\":\"0\"}").get("id").getAsInt();
        // The shelf holds one type-2 audio course and one type-1 e-book, and the audio page must
        // list only the course.
        TestServer.add("shelf", "{\"userId\":" + userId + ",\"ebookId\":" + course + ",\"type\":2}");
        TestServer.add("shelf", "{\"userId\":" + userId + ",\"ebookId\":" + TestServer.book("电子西游", "吴", 1) + ",\"type\":1}");
        NewMainActivity activity = launch();
        // Logs in through a separate LoginActivity while the main screen already exists, so the
        // tab must pick up the new user.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13911110012");
        ((EditText) login.findViewById(R.id.login_pwd)).setText("abcd1234");
        login.findViewById(R.id.login_btn).performClick();
        Wait.until(login::isFinishing);
        // No idle follows this tap, so the loop below can step through the queued tasks one by
        // one.
        activity.findViewById(R.id.main_lin_2).performClick();
        // each answer is looked at as the page takes it: the audio tab never lists the e-book
        SubscribeFragment page = SubscribeFragment.getInstance();
        Set<String> shown = new HashSet<>();
        // Runs one main-looper task at a time until the looper is idle and OkHttp has no running
        // calls, sleeping 5 ms while idle so network answers can arrive.
        for (ShadowLooper main = shadowOf(Looper.getMainLooper()); !main.isIdle() || OkHttpUtils.client().dispatcher().runningCallsCount() > 0; ) {
            if (main.isIdle()) Thread.sleep(5); else main.runOneTask();
            // Only the child page whose count argument is 1 is inspected. Every name any of its
            // adapter states held is collected, so even a short-lived e-book row would fail the
            // assertion.
            for (Fragment f : page.isAdded() ? page.getChildFragmentManager().getFragments() : Collections.<Fragment>emptyList()) {
                if (f instanceof BookRectListFragment && f.getArguments().getInt("count") == 1 && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recycle_view);
                    for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) shown.add(((EntityPublic) o).getName());
                }
            }
        }
        // The collected names must be exactly the audio course.
        assertEquals(Collections.singleton("有声西游"), shown);
    }
}
