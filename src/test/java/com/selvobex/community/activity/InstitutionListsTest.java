/*
 * Robolectric tests of the institution screens. A two-page list of companies and service providers
 * opens their detail pages. A provider's page counts its lives and opens a split list of current
 * lives and replays. A last test covers the replay speed button. Tests seed columns and lives on
 * the test server, find each page's list through the list helper, and wait for the adapters to
 * fill before laying the lists out and tapping rows.
 */
package com.selvobex.community.activity;

import static com.selvobex.community.activity.GroupScreensTest.id;
import static com.selvobex.community.activity.GroupScreensTest.laidOut;
import static com.selvobex.community.activity.GroupScreensTest.logIn;
import static com.selvobex.community.activity.GroupScreensTest.open;
import static com.selvobex.community.activity.GroupScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.replay.video.ReplayVideoView;
import com.selvobex.community.fragment.CommCompanyFragment;
import com.selvobex.community.fragment.CommLiveFragment;
import com.selvobex.community.fragment.CommLiveReviewFragment;
import com.selvobex.community.fragment.CommSupplierFragment;
import com.selvobex.manage.ReplayPlayerManager;
import com.selvobex.shiyou.R;
import com.selvobex.shiyou.CourseLiveBackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;
import testsupport.Wait;

/** The institutions entry (companies and service providers) and a provider's lives and replays. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionListsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The list of the page of the given kind in the activity's pager. */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        // Returns the list of the first fragment of that class. The AssertionError turns a missing
        // page into a test failure that names the page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.visitor_list_view);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void companiesAndProvidersOpenTheirPages() {
        // Only this test resets the server; the provider test below adds its rows on top of
        // whatever is already there.
        TestServer.reset();
        // One column of each type; the type decides which page lists it, so each list should end
        // with one row.
        int company = id(TestServer.add("column", "{\"columnName\":\"书香出版社\",\"type\":\"COMPANY\",\"fansNum\":\"3\"}"));
        int provider = id(TestServer.add("column", "{\"columnName\":\"名师工作室\",\"type\":\"SERVICE_PROVIDER\"}"));
        logIn(-1);
        CommInstitutionActivity institutions = open(CommInstitutionActivity.class, new Intent());
        assertEquals("机构", text(institutions, R.id.public_head_title));
        RecyclerView companies = list(institutions, CommCompanyFragment.class);
        RecyclerView providers = list(institutions, CommSupplierFragment.class);
        // Both adapters must reach one item before any row is read.
        Wait.until(() -> companies.getAdapter().getItemCount() == 1 && providers.getAdapter().getItemCount() == 1);
        assertEquals("书香出版社", text(laidOut(companies).getChildAt(0), R.id.supotlier_name));
        companies.getChildAt(0).findViewById(R.id.supotlier_into).performClick();
        Intent page = shadowOf(institutions).getNextStartedActivity();
        assertEquals(CommComponyDetailsActivity.class.getName(), page.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails the id comparison.
        assertEquals(company, page.getIntExtra("componyId", 0));
        // The provider list is laid out before its first child is reached.
        laidOut(providers).getChildAt(0).findViewById(R.id.supotlier_into).performClick();
        page = shadowOf(institutions).getNextStartedActivity();
        assertEquals(CommServiceProviderDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(provider, page.getIntExtra("supportLierId", 0));
    }

    @Test
    public void providerListsItsLivesAndReplays() {
        int provider = id(TestServer.add("column", "{\"columnName\":\"朗读工作室\",\"type\":\"SERVICE_PROVIDER\"}"));
        TestServer.add("live", "{\"columnId\":" + provider + ",\"liveName\":\"今晚朗读\",\"status\":1}");
        // This ended live carries a recording (backUrl), so it is the one expected among the
        // replays.
        TestServer.add("live", "{\"columnId\":" + provider + ",\"liveName\":\"上周朗读\",\"status\":3,"
                + "\"backUrl\":\"rec1\",\"liveUrl\":\"room1\",\"userId\":\"20001\"}");
        logIn(-1);
        CommServiceProviderDetailsActivity page = open(CommServiceProviderDetailsActivity.class,
                new Intent().putExtra("supportLierId", provider));
        Wait.until(() -> "朗读工作室".equals(text(page, R.id.title_name)));
        // The live count covers both lives, ended or not: 1 + 1 = 2.
        assertEquals("2", text(page, R.id.live_num));
        page.findViewById(R.id.liveLayout).performClick();
        Intent lives = shadowOf(page).getNextStartedActivity();
        // The lives list is opened for this provider's column id.
        assertEquals(provider, lives.getIntExtra("columnId", 0));

        CommLiveActivity live = open(CommLiveActivity.class, lives);
        RecyclerView now = list(live, CommLiveFragment.class);
        RecyclerView back = list(live, CommLiveReviewFragment.class);
        // the live list leaves out what has ended; the replays are the lives with a recording
        Wait.until(() -> now.getAdapter() != null && now.getAdapter().getItemCount() == 1
                && back.getAdapter() != null && back.getAdapter().getItemCount() == 1);
        assertEquals("今晚朗读", text(laidOut(now).getChildAt(0), R.id.title));
        assertEquals("上周朗读", text(laidOut(back).getChildAt(0), R.id.title));
        // Tapping the replay must start CourseLiveBackActivity. peekNextStartedActivity is polled
        // because it leaves the recorded intent in place while the start may still be pending.
        back.getChildAt(0).performClick();
        Wait.until(() -> {
            Intent next = shadowOf(live).peekNextStartedActivity();
            return next != null && CourseLiveBackActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void theSpeedButtonSetsTheReplaysSpeed() {
        // A bare activity hosts the inflated controls, so the player manager is tested without a
        // replay screen.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View controls = View.inflate(screen, R.layout.replay_player_controls, null);
        screen.setContentView(controls);
        ReplayVideoView player = new ReplayVideoView(screen);
        // The manager is not kept; building it is what wires the speed button to the player.
        new ReplayPlayerManager(screen, controls, player);
        controls.findViewById(R.id.replay_speed).performClick();
        // Each click is followed by draining the looper so its posted work runs before the next
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        controls.findViewById(R.id.replay_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After two taps the button reads 2.0x, and the player's text shows the same speed.
        assertEquals("2.0x", ((TextView) controls.findViewById(R.id.replay_speed)).getText().toString());
        assertEquals("播放速度 2.0x", player.getText().toString());
    }
}
