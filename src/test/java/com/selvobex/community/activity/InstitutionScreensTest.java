/*
 * Robolectric tests that seed the shared TestServer with column records of type COMPANY or
 * SERVICE_PROVIDER, plus their articles and courses, then drive the institution screens and check
 * both what they show and what they write back to the server. Each test follows one path: a click
 * on a detail page either shows a toast, records a follow, or starts the next activity. The
 * started Intent is captured and passed to open(), so its extras carry down the chain. The helpers
 * come from GroupScreensTest, and logIn(-1) puts the screens in the not-logged-in state. The
 * server is started once and never reset here, so each test creates its own columns and only
 * counts records tied to them.
 */
package com.selvobex.community.activity;

import static com.selvobex.community.activity.GroupScreensTest.find;
import static com.selvobex.community.activity.GroupScreensTest.id;
import static com.selvobex.community.activity.GroupScreensTest.laidOut;
import static com.selvobex.community.activity.GroupScreensTest.logIn;
import static com.selvobex.community.activity.GroupScreensTest.open;
import static com.selvobex.community.activity.GroupScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestServer;
import testsupport.Wait;

/** Companies and service providers: their page, following, leaving a message, their notices and their courses. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionScreensTest {

    /**
     * Runs once for the class, so records added by earlier tests stay on the server for later
     * ones.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * The name goes into the JSON text as it is, so callers pass plain names without quotes. The
     * introduction stored here is what the page later shows in supportlier_instrduce.
     */
    private static int company(String name) {
        return id(TestServer.add("column", "{\"columnName\":\"" + name + "\",\"type\":\"COMPANY\",\"isFree\":1,\"price\":\"0\","
                + "\"introduction\":\"做好书\"}"));
    }

    @Test
    public void companyIsFollowedBeforeAMessageIsLeft() {
        int user = TestServer.user("13999990001", "访客", "x");
        int company = company("书香出版社");
        // A single category 3 article owned by this company is why guanggao_num is expected to
        // read "1".
        TestServer.add("article", "{\"title\":\"招聘\",\"category\":3,\"columnId\":" + company + ",\"authorId\":" + company + "}");
        // The guest phase comes first, under id -1.
        logIn(-1);
        CommComponyDetailsActivity guest = open(CommComponyDetailsActivity.class, new Intent().putExtra("componyId", company));
        Wait.until(() -> "书香出版社".equals(text(guest, R.id.title_name)));
        guest.findViewById(R.id.leav_message).performClick();
        // The toast is checked straight after the click with no wait: a guest is refused before
        // any request is made.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());

        logIn(user);
        // A fresh page is opened after logging in, because the first one was built under the guest
        // id.
        CommComponyDetailsActivity page = open(CommComponyDetailsActivity.class, new Intent().putExtra("componyId", company));
        Wait.until(() -> "书香出版社".equals(text(page, R.id.title_name)));
        assertEquals("做好书", text(page, R.id.supportlier_instrduce));
        assertEquals("1", text(page, R.id.guanggao_num));
        // "关注" means not yet followed, so the first click follows the company instead of opening
        // the message form.
        assertEquals("关注", text(page, R.id.showText));
        page.findViewById(R.id.leav_message).performClick();
        // After the follow the label turns to "留言", and a colFollow record links this user to the
        // company.
        Wait.until(() -> "留言".equals(text(page, R.id.showText)));
        assertEquals(company, find("colFollow", "userId", String.valueOf(user)).get("columnId").getAsInt());
        // Only this second click starts CommLeavMessageActivity, carrying the company id as
        // columnId.
        page.findViewById(R.id.leav_message).performClick();
        Intent message = shadowOf(page).getNextStartedActivity();
        assertEquals(CommLeavMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(company, message.getIntExtra("columnId", 0));

        // Opening the captured Intent gives the form the same extras the page sent.
        CommLeavMessageActivity form = open(CommLeavMessageActivity.class, message);
        ((android.widget.EditText) form.findViewById(R.id.title)).setText("投稿");
        ((android.widget.EditText) form.findViewById(R.id.content)).setText("想出版一本诗集");
        form.findViewById(R.id.public_rigthTv).performClick();
        // The form finishes only after the server has accepted the message, and the sug record is
        // then found by its title.
        Wait.until(form::isFinishing);
        assertEquals(company, find("sug", "title", "投稿").get("columnId").getAsInt());
    }

    @Test
    public void companyNoticesListAndOpen() {
        int company = company("读书网");
        int notice = id(TestServer.add("article", "{\"title\":\"新书发布会\",\"category\":3,\"columnId\":" + company
                + ",\"authorId\":" + company + ",\"content\":\"<p>周日见</p>\"}"));
        // This article has no columnId and another author, so it must stay out of the list, which
        // is why the wait below expects exactly one row.
        TestServer.add("article", "{\"title\":\"别家的公告\",\"category\":3,\"authorId\":1}");
        logIn(-1);
        CommComponyDetailsActivity page = open(CommComponyDetailsActivity.class, new Intent().putExtra("componyId", company));
        page.findViewById(R.id.ad_layout).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        // The list is asked for category 3, the same category the notice was stored with.
        assertEquals(3, list.getIntExtra("category", 0));

        CommAdListActivity notices = open(CommAdListActivity.class, list);
        RecyclerView rows = notices.findViewById(R.id.visitor_list_view);
        Wait.until(() -> rows.getAdapter().getItemCount() == 1);
        // laidOut is needed so the row views exist; clicking a row's title starts the detail
        // screen with that notice's id as adId.
        laidOut(rows).getChildAt(0).findViewById(R.id.ad_title).performClick();
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(notice, detail.getIntExtra("adId", 0));

        AdDetailsActivity ad = open(AdDetailsActivity.class, detail);
        // The title arrives from the server, so the test waits for it before reading what the
        // WebView loaded.
        Wait.until(() -> "新书发布会".equals(text(ad, R.id.public_head_title)));
        // The WebView loads the server's article-info address built from the guest id -1 and the
        // notice id.
        assertEquals("http://reader-api.example/app/article/getArticleInfo?loginUserId=-1&id=" + notice,
                shadowOf((android.webkit.WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void missingNoticeShowsTheErrorState() {
        logIn(-1);
        // No record has this id, so the screen takes its error path.
        AdDetailsActivity ad = open(AdDetailsActivity.class, new Intent().putExtra("adId", 987654));
        Wait.until(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载失败", text(ad, R.id.core_state_text));
        // On failure the WebView never loads any URL.
        assertNull(shadowOf((android.webkit.WebView) ad.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void providerCoursesShowInItsShowcase() {
        // The provider is stored without isFree or price fields.
        int provider = id(TestServer.add("column", "{\"columnName\":\"名师工作室\",\"type\":\"SERVICE_PROVIDER\"}"));
        TestServer.add("course", "{\"name\":\"写作课\",\"columnId\":" + provider + ",\"sellType\":\"COURSE\"}");
        TestServer.add("course", "{\"name\":\"朗读课\",\"columnId\":" + provider + ",\"sellType\":\"COURSE\"}");
        logIn(-1);
        CommShowActivity show = open(CommShowActivity.class, new Intent().putExtra("columnId", provider));
        RecyclerView rows = show.findViewById(R.id.visitor_list_view);
        // The adapter can be null until the first answer arrives, hence the null check before
        // counting.
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The first row is the first course added, so rows keep the order in which they were
        // stored.
        assertEquals("写作课", text(laidOut(rows).getChildAt(0), R.id.show_course_name));
    }
}
