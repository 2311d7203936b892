/*
 * Drives UniHostExample as a Robolectric activity: each test taps a button or calls host.call
 * directly. It then waits on the on-screen log or on the next activity the host started. The
 * checks cover reader links, downloads, the update installer and the TestModule round trip through
 * a native page. The test server is started once for the class and given bodies for the epub and
 * apk paths the host's constants point at.
 */
package com.selvobex.uniplugin_model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;
import testsupport.Wait;

/** The JS modules called through the host example as the JS side calls them. */
@RunWith(RobolectricTestRunner.class)
public class UniModulesTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
        // The epub body is 3000 repeated characters. The download test needs a non-empty saved
        // file and expects a progress line between 1 and 99 before 100.
        TestServer.add("page", "{\"path\":\"/files/demo.epub\",\"html\":\"" + "书".repeat(3000) + "\"}");
        TestServer.add("page", "{\"path\":\"/files/shiyou.apk\",\"html\":\"apk\"}");
    }

    private static UniHostExample host() {
        // setup runs create, start and resume, so the buttons and the modules' SDK instances exist
        // before any tap.
        return Robolectric.buildActivity(UniHostExample.class).setup().get();
    }

    private static void tap(UniHostExample host, String name) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the name, ignoring case. Tapping
        // closeVoice would also find closeVoiceNotificaiton, so the exact comparison below picks
        // the right button.
        host.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof Button && name.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    private static boolean logged(UniHostExample host, String line) {
        return host.log.getText().toString().contains(line);
    }

    /** The next Activity the host page started, once the JS call has run. */
    private static Intent started(Activity host) {
        // A one-element array lets the lambda hand back the intent it polled.
        // getNextStartedActivity removes what it returns, so consecutive started calls see
        // consecutive launches.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void detailAndPlayerCallsStartTheReaderLinks() {
        UniHostExample host = host();
        // Each tap is followed by its own started call, so every assertion sees the launch of the
        // tap just before it.
        tap(host, "openBookDetail");
        assertEquals("zyreaderplugin://com.selvobex.shiyou/bookdetail?bookid=20", started(host).getDataString());
        tap(host, "openVoiceDetail");
        assertEquals("zyreaderplugin://com.selvobex.shiyou/voicedetail?bookid=30013804", started(host).getDataString());
        tap(host, "openVoicePlayer");
        Intent player = started(host);
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("zyreaderplugin://com.selvobex.shiyou/voiceplayer?bookid=30013804", player.getDataString());
    }

    @Test
    public void localEpubReadingPassesIdPathAndPositionInTheirPlaces() {
        UniHostExample host = host();
        tap(host, "openLocalEpubBookReading");
        String path = DownloadFileUtil.getFilePath(host) + "demo.epub";
        // The call passes the path first, then "1" and "18". The link must carry them as id=1,
        // then filepath, then readposition=18.
        assertEquals("zyreaderplugin://com.selvobex.shiyou/localbookreading?id=1&filepath=" + path + "&readposition=18",
                started(host).getDataString());
    }

    @Test
    public void downloadReportsProgressThenDoneAndTheFileExists() {
        UniHostExample host = host();
        tap(host, "doesFileExist");
        // Before the download the method returns an empty string, which logs as the label and " =
        // " with the line break straight after.
        Wait.until(() -> logged(host, "doesFileExist = \n"));
        tap(host, "downloadAsync");
        Wait.until(() -> logged(host, "downloadAsync -> 100"));
        // (?s) lets .* cross lines, so this finds a progress line from 1 to 99 anywhere in the
        // log.
        assertTrue(host.log.getText().toString().matches("(?s).*downloadAsync -> [1-9][0-9]?\n.*"));
        File file = new File(DownloadFileUtil.getFilePath(host) + "demo.epub");
        assertTrue(file.length() > 0);
        tap(host, "doesFileExist");
        // After the download the same method returns the saved file's full path.
        Wait.until(() -> logged(host, "doesFileExist = " + file.getPath()));
    }

    @Test
    public void failedDownloadReportsMinus99() {
        UniHostExample host = host();
        // Called directly rather than by a button, with a URL on port 1 instead of the host's book
        // URL.
        host.call(host.reader, "downloadAsync", "none.epub", "http://reader-static.example:1/none.epub", "",
                host.callback("downloadAsync"));
        // Waiting for either -99 or 100 lets the wait end whichever way the download goes; the
        // assertion then tells the two apart.
        Wait.until(() -> logged(host, "downloadAsync -> -99") || logged(host, "downloadAsync -> 100"));
        assertTrue(logged(host, "downloadAsync -> -99"));
    }

    @Test
    public void aFileTheServerDoesNotHaveReportsMinus99AndIsNotKept() {
        UniHostExample host = host();
        host.call(host.reader, "downloadAsync", "gone.epub", "http://reader-static.example/files/gone.epub", "",
                host.callback("downloadAsync"));
        Wait.until(() -> logged(host, "downloadAsync -> -99") || logged(host, "downloadAsync -> 100"));
        assertTrue(logged(host, "downloadAsync -> -99"));
        // The failed download leaves no file behind under its name.
        assertFalse(new File(DownloadFileUtil.getFilePath(host) + "gone.epub").exists());
    }

    @Test
    public void updateCheckDownloadsTheApkAndOpensTheInstaller() {
        UniHostExample host = host();
        tap(host, "checkUpdate");
        Wait.until(() -> logged(host, "checkUpdate -> 100"));
        Intent install = started(host);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI under SUtil.UPDATE_AUTHORITY whose file name differs
        // from the one in the update URL.
        assertEquals("content://" + SUtil.UPDATE_AUTHORITY + "/read/zhongyou.apk", install.getDataString());
    }

    @Test
    public void versionIsTheApps() {
        UniHostExample host = host();
        tap(host, "getVersionName");
        tap(host, "getVersionCode");
        // The two calls may finish in either order, so a single wait checks both lines.
        Wait.until(() -> logged(host, "getVersionName = 2.3.6") && logged(host, "getVersionCode = 118"));
    }

    @Test
    public void testModuleAnswersAndOpensTheNativePageWhoseAnswerComesBack() {
        UniHostExample host = host();
        tap(host, "testAsyncFunc");
        Wait.until(() -> logged(host, "testAsyncFunc -> {\"code\":\"success\"}"));
        tap(host, "testSyncFunc");
        Wait.until(() -> logged(host, "testSyncFunc = {\"code\":\"success\"}"));
        // One of the two calls above also starts a book-detail link, and started takes the first
        // launch since the host was built.
        assertEquals("zyreaderplugin://com.selvobex.shiyou/bookdetail?bookid=11929475", started(host).getDataString());

        tap(host, "gotoNativePage");
        Intent toNative = started(host);
        // Resolving the launch intent through the package manager shows that NativePageActivity is
        // the screen that answers it.
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(toNative, 0);
        assertEquals(NativePageActivity.class.getName(), handlers.get(0).activityInfo.name);
        Activity nativePage = Robolectric.buildActivity(NativePageActivity.class, new Intent(toNative)).setup().get();
        ViewGroup content = nativePage.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(nativePage.isFinishing());
        // receiveResult feeds the native page's result code and intent into the host's
        // onActivityResult, which logs them and hands them to both modules.
        shadowOf(host).receiveResult(toNative, shadowOf(nativePage).getResultCode(), shadowOf(nativePage).getResultIntent());
        Wait.until(() -> logged(host, "result " + TestModule.REQUEST_CODE));
    }
}
