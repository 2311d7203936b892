/*
 * Drives the settings, version check, agreement, profile, avatar capture and column article
 * screens under Robolectric against the shared TestServer. The helpers work as in the book screen
 * tests: logIn only writes the userId preference, and open retargets an intent onto the screen
 * class and sets it up. Results are read from text views, toasts, the latest dialog, started
 * intents, a WebView's last loaded URL, and the records that TestServer holds after a screen
 * saves. Two tests reset the server first because they depend on a click bound with ButterKnife.
 */
package com.selvobex.shiyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.version2.activity.MySettingPwdActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.TestServer;
import testsupport.Wait;

/** The settings, profile and subscribed-article screens of com.selvobex.shiyou. */
@RunWith(RobolectricTestRunner.class)
public class ShiyouScreensTest {

    /**
     * Runs once for the class, so records persist across its tests until the reset after the
     * class.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The update records added here would answer other classes' update checks. */
    @AfterClass
    public static void clear() {
        TestServer.reset();
    }

    private static void logIn(int userId) {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userId", userId);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void systemIntroductionShowsTheVersion() {
        MySettingIntroduceActivity activity = open(MySettingIntroduceActivity.class, new Intent());
        // The shown version "2.3.6" is the same string that the first apk record below uses, so
        // that record does not count as newer.
        assertEquals("V 2.3.6", text(activity, R.id.version));
    }

    @Test
    public void settingsLogOutAfterConfirming() {
        logIn(TestServer.user("13933330003", "设置者", "x"));
        MySettingActivity activity = open(MySettingActivity.class, new Intent());
        activity.findViewById(R.id.set_pwd).performClick();
        assertEquals(MySettingPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.set_exit).performClick();
        // The latest dialog is the confirmation that the logout button opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录?", ((TextView) dialog.findViewById(R.id.texttitles)).getText().toString());
        dialog.findViewById(R.id.dialog_linear_sure).performClick();
        // The default here is 0, not -1, so the check proves that logout wrote -1 rather than
        // leaving the preference unset.
        assertEquals(-1, SharedPreferencesUtils.getParam(activity, "userId", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.set_exit).getVisibility());
        // A freshly opened, logged-out screen refuses the password link with a toast instead of
        // starting it.
        MySettingActivity loggedOut = open(MySettingActivity.class, new Intent());
        loggedOut.findViewById(R.id.set_pwd).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckTellsOfANewerVersion() {
        logIn(-1);
        MySettingActivity activity = open(MySettingActivity.class, new Intent());
        // The apk record is added after the screen opens, so the check is expected to read it on
        // the click.
        TestServer.add("apk", "{\"versionNo\":\"2.3.6\",\"downloadUrl\":\"http://reader-static.example/files/shiyou.apk\"}");
        activity.findViewById(R.id.set_updata).performClick();
        Wait.until(() -> "目前没有发现新版本".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.add("apk", "{\"versionNo\":\"2.4.0\",\"downloadUrl\":\"http://reader-static.example/files/shiyou.apk\"}");
        // A new screen is opened for the second check; the update dialog shows as a fragment
        // tagged "dialog", and updataImg becomes visible.
        MySettingActivity again = open(MySettingActivity.class, new Intent());
        again.findViewById(R.id.set_updata).performClick();
        Wait.until(() -> again.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.updataImg).getVisibility());
    }

    @Test
    public void agreementLoadsThePageOfItsType() {
        // The "register" type selects both the title and the page loaded in the WebView.
        AgreementActivity activity = open(AgreementActivity.class, new Intent().putExtra("type", "register"));
        assertEquals("用户注册协议", text(activity, R.id.public_head_title));
        assertEquals("http://reader.example/static/statement/protocol.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void profileShowsTheUserAndSavesTheChanges() {
        // Gender "M" is expected to be shown as the matching word, and birthDay to be shown
        // unchanged.
        int user = TestServer.add("user", "{\"mobile\":\"13933330001\",\"nickname\":\"老读者\",\"gender\":\"M\","
                + "\"birthDay\":\"1990-01-02\",\"signature\":\"爱读书\"}").get("id").getAsInt();
        logIn(user);
        ChangeInformationActivity activity = open(ChangeInformationActivity.class, new Intent());
        Wait.until(() -> "老读者".equals(text(activity, R.id.userName)));
        assertEquals("男", text(activity, R.id.userSex));
        assertEquals("1990-01-02", text(activity, R.id.birthDay));
        ((EditText) activity.findViewById(R.id.signature)).setText("爱听书");
        activity.findViewById(R.id.submit).performClick();
        Wait.until(activity::isFinishing);
        // If no user record has the id, saved stays null and the assertion below fails with an
        // exception.
        JsonObject saved = null;
        for (com.google.gson.JsonElement u : TestServer.all("user")) {
            if (u.getAsJsonObject().get("id").getAsInt() == user) saved = u.getAsJsonObject();
        }
        assertEquals("爱听书", saved.get("signature").getAsString());
        // The nickname preference is expected to hold the profile's value after saving, even
        // though only the signature changed.
        assertEquals("老读者", SharedPreferencesUtils.getParam(activity, "nickname", ""));
    }

    @Test
    public void profileOfAUserWithoutAnAvatarShowsTheUser() {
        // The avatar is an explicit JSON null; the screen still has to show the user.
        logIn(TestServer.add("user", "{\"mobile\":\"13933330012\",\"nickname\":\"新读者\",\"avatar\":null}").get("id").getAsInt());
        ChangeInformationActivity activity = open(ChangeInformationActivity.class, new Intent());
        Wait.until(() -> "新读者".equals(text(activity, R.id.userName)));
    }

    @Test
    public void aPhotoTakenWhileTheProfileIsRecreatedBecomesTheAvatar() throws Exception {
        TestServer.reset(); // the avatar button is a ButterKnife click: a click of an earlier test must not hold it
        int user = TestServer.user("13933330011", "拍照者", "x");
        logIn(user);
        // Granting the camera permission lets the camera choice start the capture without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityController<ChangeInformationActivity> screen = Robolectric.buildActivity(ChangeInformationActivity.class).setup();
        screen.get().findViewById(R.id.my_user_logo).performClick();
        // The latest dialog is the avatar-source chooser, and its custom view's first child is the
        // list of choices.
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(R.id.custom);
        ((ListView) custom.getChildAt(0)).performItemClick(null, 1, 1); // 照相机
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        // EXTRA_OUTPUT holds the Uri where the camera app should write the photo, so the test can
        // write that file itself.
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate() destroys and rebuilds the activity, so the result below goes to a new
        // instance that has to find the photo on its own.
        screen.recreate();
        // The 40 by 30 JPEG is written to the cache's takephoto directory, under the last path
        // segment of the Uri that was handed out.
        File capture = new File(new File(screen.get().getCacheDir(), "takephoto"), target.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(capture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null because the photo is only in the file.
        screen.get().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Wait.until(() -> {
            for (com.google.gson.JsonElement u : TestServer.all("user")) {
                if (u.getAsJsonObject().get("id").getAsInt() == user && u.getAsJsonObject().has("avatar")) return true;
            }
            return false;
        });
    }

    @Test
    public void subscribedArticlesLoadPageByPageAndOpen() {
        int user = TestServer.user("13933330002", "订阅者", "x");
        logIn(user);
        // The column is paid (isFree 2, price "30"), and setPaid subscribes the user so its
        // articles are listed.
        int column = TestServer.add("column", "{\"columnName\":\"读书会\",\"isFree\":2,\"price\":\"30\"}").get("id").getAsInt();
        TestServer.setPaid(user, "5", column);
        int first = 0;
        for (int i = 1; i <= 12; i++) {
            int id = TestServer.add("article", "{\"title\":\"第" + i + "篇\",\"columnId\":" + column + "}").get("id").getAsInt();
            // Keeps the id of the first article added: first is still 0 only on the first pass.
            first = first == 0 ? id : first;
        }
        FindZhuanLanActivity activity = open(FindZhuanLanActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recList);
        // The first page holds 10 of the 12 articles; onLoadMore fetches the remaining 2.
        Wait.until(() -> list.getAdapter().getItemCount() == 10);
        activity.onLoadMore();
        Wait.until(() -> list.getAdapter().getItemCount() == 12);
        list.measure(0, 0);
        // A tall layout makes sure that child 0, the first article, is laid out and clickable.
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(first, detail.getIntExtra("id", 0));

        FindZhuanLanDetailActivity page = open(FindZhuanLanDetailActivity.class, detail);
        WebView web = page.findViewById(R.id.webview);
        Wait.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The expected URL is built from the logged-in user's id and the article id.
        assertEquals("http://reader-api.example/app/article/getArticleInfo?loginUserId=" + user + "&id=" + first,
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void activityNewsAreCardsThatOpenTheirArticle() {
        logIn(-1);
        int id = TestServer.add("article", "{\"title\":\"读书月活动\",\"category\":\"huodong\",\"description\":\"四月读书\"}")
                .get("id").getAsInt();
        FindActivityDetailsActivity activity = open(FindActivityDetailsActivity.class, new Intent());
        RecyclerView cards = activity.findViewById(R.id.rv);
        Wait.until(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        // Exact measure specs give the cards a definite size before layout, unlike the 0,0 measure
        // used elsewhere.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 800);
        View top = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("读书月活动", ((TextView) top.findViewById(R.id.title)).getText().toString());
        // The click is made on the card view inside the row, and the intent passes the article id
        // and the "huodong" category as isFind.
        top.findViewById(R.id.cardView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(id, detail.getIntExtra("id", 0));
        assertEquals("huodong", detail.getStringExtra("isFind"));
    }

    @Test
    public void missingArticleIsReportedWithTheServersMessage() {
        logIn(-1);
        // No article is added with this id, so the toast is expected to carry the server's
        // message.
        open(FindZhuanLanDetailActivity.class, new Intent().putExtra("id", 999999));
        Wait.until(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
