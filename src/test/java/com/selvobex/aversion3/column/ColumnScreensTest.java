/*
 * Tests the column and expert screens against a TestServer that is reset before each test, with a
 * newly created reader stored as the logged-in user. Each test seeds records, builds a screen,
 * polls its list until the rows arrive, then checks texts or the intent a row tap starts. The
 * subscription test hosts a fragment with showPage. It adds a second paid record and posts an
 * EventBus event, then expects the list to reload with both experts.
 */
package com.selvobex.aversion3.column;

import static com.selvobex.aversion3.Lists.click;
import static com.selvobex.aversion3.Lists.rows;
import static com.selvobex.aversion3.Lists.scrollToEnd;
import static com.selvobex.aversion3.Lists.showPage;
import static com.selvobex.aversion3.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.entity.CommEvent;
import com.selvobex.expert.ExpertDetailsActivity;
import com.selvobex.shiyou.R;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.ExpertMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/** Columns and experts: all and selected columns, the expert list, experts' lives and courses, subscribed experts. */
@RunWith(RobolectricTestRunner.class)
public class ColumnScreensTest {
    /**
     * Set in setUp. The subscription test needs it to record purchases for this reader.
     */
    private int userId;

    @Before
    public void setUp() {
        TestServer.reset();
        userId = TestServer.user("13911113001", "读者", "pw");
        // Saving the new user's id in shared preferences makes the screens behave as if this
        // reader is logged in.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    /**
     * Every activity screen tested here shows its main list under lv_content.
     */
    private RecyclerView list(android.app.Activity activity) {
        return activity.findViewById(R.id.lv_content);
    }

    @Test
    public void allColumnsArePaged() {
        for (int i = 1; i <= 22; i++) {
            // 22 columns are more than one page of 20, so scrolling to the end should bring in the
            // last 2.
            TestServer.add("column", "{\"columnName\":\"专栏" + i + "\",\"clickCount\":" + i + "}");
        }
        RecyclerView list = list(Robolectric.buildActivity(ColumnActivity.class).setup().get());
        Wait.until(() -> rows(list) == 20);
        assertEquals("专栏1", text(list, 0, R.id.tv_name));
        scrollToEnd(list);
        Wait.until(() -> rows(list) == 22);
    }

    @Test
    public void selectedColumnsAreTheRecommendedOnesAndOpenTheColumn() {
        TestServer.add("column", "{\"columnName\":\"普通\"}");
        // Only the column with recommendFlag 1 is expected to be listed. Its server id is what the
        // tap must pass on.
        int id = TestServer.add("column", "{\"columnName\":\"精选\",\"recommendFlag\":1}").get("id").getAsInt();
        SelectedColumnActivity activity = Robolectric.buildActivity(SelectedColumnActivity.class).setup().get();
        Wait.until(() -> rows(list(activity)) == 1);
        assertEquals("精选", text(list(activity), 0, R.id.tv_name));
        click(list(activity), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertMainActivity.class.getName(), next.getComponent().getClassName());
        // The id is passed as a string extra named userId, so it is compared as a string. The
        // expert test below reads an int extra.
        assertEquals(String.valueOf(id), next.getStringExtra("userId"));
    }

    @Test
    public void theExpertListOpensAnExpert() {
        // The reader from setUp is a user too, but only this userType 5 user is expected to be
        // listed.
        int expert = TestServer.add("user", "{\"nickname\":\"张专家\",\"signature\":\"安全\",\"userType\":5}").get("id").getAsInt();
        // An empty Bundle is attached so the screen starts with extras present but none set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertListActivity.class).putExtras(new Bundle());
        ExpertListActivity activity = Robolectric.buildActivity(ExpertListActivity.class, intent).setup().get();
        Wait.until(() -> rows(list(activity)) == 1);
        assertEquals("张专家", text(list(activity), 0, R.id.tv_name));
        click(list(activity), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(expert, next.getIntExtra("userId", 0));
    }

    @Test
    public void expertLivesAndCoursesAreListed() {
        int column = TestServer.add("column", "{\"columnName\":\"大咖讲堂\"}").get("id").getAsInt();
        // The live belongs to the column. Its row is expected to show the column's name, not the
        // live's own name.
        TestServer.add("live", "{\"liveName\":\"公开课直播\",\"columnId\":" + column + ",\"status\":3}");
        TestServer.add("course", "{\"name\":\"精品课\",\"sellType\":\"COURSE\",\"isPay\":\"0\",\"recommendFlag\":1}");
        RecyclerView lives = list(Robolectric.buildActivity(ExpertLiveActivity.class).setup().get());
        RecyclerView courses = list(Robolectric.buildActivity(ExpertVideoActivity.class).setup().get());
        // Both screens load at the same time, so one wait covers both lists.
        Wait.until(() -> rows(lives) == 1 && rows(courses) == 1);
        assertEquals("大咖讲堂", text(lives, 0, R.id.title));
        assertEquals("精品课", text(courses, 0, R.id.tv_title));
    }

    @Test
    public void subscribedExpertsReloadWhenASubscriptionIsBought() {
        int a = TestServer.add("user", "{\"nickname\":\"专家甲\",\"userType\":5}").get("id").getAsInt();
        int b = TestServer.add("user", "{\"nickname\":\"专家乙\",\"userType\":5}").get("id").getAsInt();
        // Records a purchase by the reader for expert a, using type "4". Before the event, only
        // expert a should be listed.
        TestServer.setPaid(userId, "4", a);
        // showPage makes the fragment the visible page, which is what starts its load.
        SubscribeColumnFragment page = showPage(new SubscribeColumnFragment());
        RecyclerView list = page.getView().findViewById(R.id.recycle_view);
        Wait.until(() -> rows(list) == 1);
        assertEquals("专家甲", text(list, 0, R.id.tv_nick_name));
        TestServer.setPaid(userId, "4", b);
        // The second purchase is already on the server. The updateExpert event makes the fragment
        // fetch again, so two rows appear.
        EventBus.getDefault().post(new CommEvent("updateExpert"));
        Wait.until(() -> rows(list) == 2);
    }
}
