/*
 * Tests SignInActivity against TestServer. The sign template gives 5 points a day and a second
 * template gives a 30-point reward for a seven-day streak. Signing in is expected to write one
 * sign record and one integral record. The streak is counted from stored sign records, so seeding
 * past days unlocks the seven-day reward without any clicks.
 */
package com.selvobex.mine.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Points: the daily sign-in and the streak rewards. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13944440001", "读者丙", "pw");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
        TestServer.add("integralTemp", "{\"name\":\"签到\",\"keyword\":\"sign\",\"score\":5,\"topScore\":5}");
        // The reward's score is what the screen shows as 领取30积分 before anything is claimed.
        TestServer.add("integralTemp", "{\"name\":\"连续签到7天\",\"keyword\":\"sign7\",\"score\":30}");
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SignInActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signInRecordsTheDayAndShowsTheStreak() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Both the button text and the reward label come from the server, so the test waits for
        // both before clicking.
        Wait.until(() -> "签到".equals(text(activity, R.id.tv_sign)) && "领取30积分".equals(text(activity, R.id.tv_7_mark)));
        activity.findViewById(R.id.tv_sign).performClick();
        Wait.until(() -> "已签到".equals(text(activity, R.id.tv_sign)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已连续签到1天", text(activity, R.id.tv_sign_num));
        assertFalse(activity.findViewById(R.id.tv_sign).isEnabled());
        assertEquals(1, TestServer.all("sign").size());
        // get(0) works because signing is the only source of integral records in this test, and
        // its 5 points come from the sign template.
        assertEquals(5, TestServer.all("integral").get(0).getAsJsonObject().get("score").getAsInt());
    }

    @Test
    public void aStreakRewardOpensOnlyAfterSevenDays() {
        for (int back = 1; back <= 7; back++) {
            // Seeds yesterday back to seven days ago and leaves out today, so the streak reads 7
            // while today is still unsigned.
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - back * 86400000L));
            TestServer.add("sign", "{\"userId\":" + userId + ",\"day\":\"" + day + "\"}");
        }
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Wait.until(() -> "已连续签到7天".equals(text(activity, R.id.tv_sign_num)));
        assertTrue(activity.findViewById(R.id.tv_get_7).isEnabled());
        // The 14-day reward stays disabled, because only 7 days have been reached.
        assertFalse(activity.findViewById(R.id.tv_get_14).isEnabled());
        activity.findViewById(R.id.tv_get_7).performClick();
        Wait.until(() -> "已领取".equals(text(activity, R.id.tv_get_7)));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The claimed reward is recorded under the template's name as its description.
        assertEquals("连续签到7天", TestServer.all("integral").get(0).getAsJsonObject().get("description").getAsString());
    }
}
