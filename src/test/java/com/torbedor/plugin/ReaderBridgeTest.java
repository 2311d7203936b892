/*
 * Robolectric tests for the bridge between the app and the reader plugin. Links built by
 * ZYReaderSdkHelper are started from a plain host activity. follow checks that the manifest
 * resolves each link to ZYReaderActivity, runs that handler, and returns what it started in turn.
 * Other tests send ZYReaderActivity intents carrying key_action extras directly and wait for the
 * records it writes to TestServer. The log-in test reads the broadcasts LoginManager sends.
 */
package com.torbedor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalralia.plug.api.PluginScreenActivity;
import com.google.gson.JsonObject;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.core.BaseApplication;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;
import testsupport.Wait;

/**
 * Reader links from the app reach the reader through the link handler; the handler's callbacks and the reader's
 * log-in through HostAPI reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderBridgeTest {

    /**
     * The reading screen is compared by class name, as a string.
     */
    private static final String READER_PAGE = "com.qq.reader.activity.ReaderPageActivity";
    /**
     * JUnit builds a new instance for each test, so every test has its own host and its own queue
     * of started intents.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /** The reader's start as the app makes it once the user agreed to the privacy policy. */
    @Before
    public void readerStarted() {
        // Runs before every test, since Robolectric gives each test a fresh application in which
        // the reader has to be set up again.
        BaseApplication.init(RuntimeEnvironment.getApplication());
        LoginManager.init(RuntimeEnvironment.getApplication());
    }

    /** The link the app started goes to the manifest's handler, which opens the screen it names. */
    private Intent follow() {
        // Takes the link the helper just started, which consumes it from the host's queue.
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(ZYReaderActivity.class.getName(),
                host.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ZYReaderActivity handler = Robolectric.buildActivity(ZYReaderActivity.class, link).setup().get();
        // Returns null when the handler started nothing, which is how refused and delete-only
        // links are recognised.
        return shadowOf(handler).getNextStartedActivity();
    }

    @Test
    public void bookLinkOpensReadingScreen() {
        ZYReaderSdkHelper.enterBookReading(host, 7);
        Intent reading = follow();
        assertEquals(READER_PAGE, reading.getComponent().getClassName());
        // The book id travels inside a Mark parcelable under the reader's mark key, not as a plain
        // extra.
        assertEquals(7, ((Mark) reading.getParcelableExtra("com.qq.reader.mark")).getBookId());
    }

    @Test
    public void localEpubLinkOpensReadingScreenOnTheFile() {
        ZYReaderSdkHelper.enterLocalEpubBookReading(host, "9", "/sdcard/books/a.epub", "120");
        Intent reading = follow();
        assertEquals(READER_PAGE, reading.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, reading.getAction());
        assertEquals("/sdcard/books/a.epub", reading.getData().getPath());
        assertEquals("/sdcard/books/a.epub", ((Mark) reading.getParcelableExtra("com.qq.reader.mark")).getFilePath());
    }

    @Test
    public void deleteLinkRemovesTheBooksFilesAndMark() throws Exception {
        // The directory holds a file, so the delete link has to remove a directory that is not
        // empty. The link itself opens no screen.
        java.io.File dir = new java.io.File(com.qq.reader.common.utils.BookPathUtil.getBookRootDirById("8"));
        dir.mkdirs();
        new java.io.File(dir, "1.txt").createNewFile();
        ZYReaderSdkHelper.deleteBooks(host, "8", 22);
        assertNull(follow());
        assertFalse(dir.exists());
    }

    @Test
    public void voiceDetailLinkOpensStandIn() {
        ZYReaderSdkHelper.enterVoiceDetail(host, 5);
        Intent screen = follow();
        assertEquals(PluginScreenActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("5", screen.getData().getQueryParameter("bookid"));
    }

    @Test
    public void linkWithoutPlatformIsRefused() {
        String platform = ZYReaderSdkHelper.sPlatform;
        // The static platform is emptied for this test only and restored in finally, so later
        // tests see the original value even if an assertion fails.
        ZYReaderSdkHelper.sPlatform = "";
        try {
            ZYReaderSdkHelper.enterVoiceDetail(host, 5);
            assertNull(follow());
            // A hand-built link that carries its own platform parameter is still accepted. Only
            // the missing platform made the helper's link fail.
            host.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("zyreaderplugin://com.selvobex.shiyou/voicedetail?bookid=5&platform=p")));
            assertEquals(PluginScreenActivity.class.getName(), follow().getComponent().getClassName());
        } finally {
            ZYReaderSdkHelper.sPlatform = platform;
        }
    }

    @Test
    public void addToShelfReachesServer() {
        int uid = TestServer.user("13800000071", "读者", "pw");
        SharedPreferencesUtils.setParam(host, "userId", uid);
        // Sent straight to the handler without a link, carrying key_action 504 and the book's id
        // and type.
        Intent it = new Intent().putExtra("key_action", 504).putExtra("bookId", 7).putExtra("bookType", 1);
        Robolectric.buildActivity(ZYReaderActivity.class, it).setup();
        // The handler writes asynchronously, so the test waits for the first shelf record. Its
        // fields are compared as strings whatever their JSON type.
        Wait.until(() -> TestServer.all("shelf").size() > 0);
        JsonObject shelf = TestServer.all("shelf").get(0).getAsJsonObject();
        assertEquals(String.valueOf(uid), shelf.get("userId").getAsString());
        assertEquals("7", shelf.get("ebookId").getAsString());
        assertEquals("1", shelf.get("type").getAsString());
    }

    /** The reader plugin tells the app that its voice book plays. */
    private static void voicePlays(int bookId) {
        // The same handler takes key_action 507 with readOrPlayAction 1 as the report that a voice
        // book plays.
        Intent it = new Intent().putExtra("key_action", 507).putExtra("bookId", bookId).putExtra("readOrPlayAction", 1);
        Robolectric.buildActivity(ZYReaderActivity.class, it).setup();
    }

    @Test
    public void playingVoiceBookIsKeptInTheListeningHistory() {
        int uid = TestServer.user("13800000073", "读者", "pw");
        SharedPreferencesUtils.setParam(host, "userId", uid);
        voicePlays(12);
        Wait.until(() -> TestServer.all("studyHistory").size() > 0);
        JsonObject history = TestServer.all("studyHistory").get(0).getAsJsonObject();
        assertEquals(String.valueOf(uid), history.get("userId").getAsString());
        assertEquals("12", history.get("courseId").getAsString());
    }

    @Test
    public void playingVoiceBooksNotificationCanBeClosed() {
        voicePlays(12);
        ZYReaderSdkHelper.closeVoiceNotificaiton(host);
        // The handler ran as a separate activity, so the only intent queued on the host is the
        // closing link, whose data string is checked here.
        assertEquals("zyreaderplugin://com.selvobex.shiyou/cancelplayernotification",
                shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void readerLoginGetsTheUsersReaderToken() {
        // No user id is stored yet in this fresh application, so the first log-in is expected to
        // fail. The default true makes the failure check meaningful.
        LoginManager.login(host, false);
        Wait.until(() -> loginResult() != null);
        assertFalse(loginResult().getBooleanExtra("loginSuccess", true));

        int uid = TestServer.user("13800000072", "读者", "pw");
        SharedPreferencesUtils.setParam(host, "userId", uid);
        // The first result broadcast is cleared, so the loginResult call below finds the second
        // one and not the stale failure.
        shadowOf(host.getApplication()).clearBroadcastIntents();
        LoginManager.login(host, false);
        Wait.until(() -> loginResult() != null);
        assertTrue(loginResult().getBooleanExtra("loginSuccess", false));
        // After the successful log-in, the reader's stored login state is expected to be 10.
        assertEquals(10, LoginPrefs.getLoginState());
    }

    private Intent loginResult() {
        // Returns the first broadcast with the reader's log-in action, or null while none has been
        // sent, so Wait.until can poll it.
        for (Intent i : shadowOf(host.getApplication()).getBroadcastIntents()) {
            if ("com.qq.reader.loginok".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }
}
