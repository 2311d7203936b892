/*
 * Drives the SDK's activities under Robolectric against a TestServer started once per class. Each
 * test logs a token in, seeds records with add, clicks through the screens and checks either the
 * text shown or the record the server stored, found with last. started consumes the next activity
 * that an activity launched, while peek only looks at it. That is why peek is used inside
 * Wait.until, and started or getNextStartedActivity only afterwards. idle runs whatever is queued
 * on the main looper.
 */
package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.browser.BrowserAct;
import com.galmenix.android.sdk.module.call.HHCall;
import com.galmenix.android.sdk.module.drug.UpdateCountAct;
import com.galmenix.android.sdk.module.drug.rx.RealUserAct;
import com.galmenix.android.sdk.module.drug.rx.RxAct;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;
import com.galmenix.android.sdk.module.drug.rx.RxData;
import com.galmenix.android.sdk.module.home.HomeAct;
import com.galmenix.android.sdk.module.medicRecord.PhotoBrowserAct;
import com.galmenix.android.sdk.module.medicRecord.UploadList;
import com.galmenix.android.sdk.module.medicRecord.UploadListAct;
import com.galmenix.android.sdk.module.member.MemberInfoAct;
import com.galmenix.android.sdk.module.uploader.HHUploader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import testsupport.TestServer;
import testsupport.Wait;

/** The SDK's forms: add and edit a member, drug count, real-name check, upload list. */
@RunWith(RobolectricTestRunner.class)
public class GalmenixFormsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static JsonObject add(String kind, String json) {
        // Returns the stored record; the tests read the server-assigned id from it.
        return TestServer.add(kind, json);
    }

    /** The last stored record of the kind whose field holds the value. */
    static JsonObject last(String kind, String field, String value) {
        JsonObject found = null;
        // Scans every record of the kind and keeps overwriting found, so the last match wins; null
        // when nothing matches.
        for (JsonElement e : TestServer.all(kind)) {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) found = e.getAsJsonObject();
        }
        return found;
    }

    static void login(String token) {
        // Each test uses its own token, so last can pick out that test's records by userToken.
        Caches.login(RuntimeEnvironment.getApplication(), token, "1");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(Activity act) {
        Intent next = shadowOf(act).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void addMemberSavesNameSexAndBirthday() {
        login("t-add");
        MemberInfoAct act = Robolectric.buildActivity(MemberInfoAct.class).setup().get();
        assertEquals("添加成员", act.getTitle().toString());
        act.findViewById(R.id.save_btn).performClick();
        assertTrue(ShadowToast.showedToast("名字不能为空"));
        ((EditText) act.findViewById(R.id.name_text)).setText("小明");
        act.findViewById(R.id.sex_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((android.view.ViewGroup) sheet.findViewById(android.R.id.content)).findViewsWithText(found, "女", View.FIND_VIEWS_WITH_TEXT);
        // Taps the first view in the sex sheet whose text is the chosen option. found is an
        // instance field, and JUnit makes a new instance per test method, so it starts empty each
        // time.
        found.get(0).performClick();
        assertEquals("女", ((TextView) act.findViewById(R.id.sex_text)).getText().toString());
        act.findViewById(R.id.birthday_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2015, 5, 9) is 9 June and shows as 2015-06-09.
        picker.updateDate(2015, 5, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-looper work so that the chosen date reaches the age field before it is
        // read.
        idle();
        assertEquals("2015-06-09", ((TextView) act.findViewById(R.id.age)).getText().toString());
        act.findViewById(R.id.save_btn).performClick();
        Wait.until(act::isFinishing);
        JsonObject saved = last("sdkMember", "userToken", "t-add");
        assertEquals("小明", saved.get("name").getAsString());
        assertEquals("女", saved.get("sex").getAsString());
        assertEquals("2015-06-09", saved.get("birthday").getAsString());
    }

    private final java.util.ArrayList<View> found = new java.util.ArrayList<>();

    @Test
    public void editMemberThenCall() {
        login("t-edit");
        // The seeded record's id becomes the user's uuid, which ties the edit screen, the stored
        // record and the call together.
        JsonObject member = add("sdkMember", "{\"userToken\":\"t-edit\",\"name\":\"老王\",\"sex\":\"男\",\"birthday\":\"1950-01-02\"}");
        HHUserPro user = new HHUserPro();
        user.uuid = member.get("id").getAsLong();
        user.name = "老王";
        user.sex = "男";
        user.birthday = "1950-01-02";
        MemberInfoAct act = Robolectric.buildActivity(MemberInfoAct.class,
                new Intent().putExtra("HH.USER", user)).setup().get();
        assertEquals("1950-01-02", ((TextView) act.findViewById(R.id.age)).getText().toString());
        ((EditText) act.findViewById(R.id.name_text)).setText("王大爷");
        // Cleared so that the assertion below can only see the call made by this click.
        HHCall.lastCall = null;
        // The call button also saves the edited name: the test expects the screen to finish and
        // the record to hold the new name.
        act.findViewById(R.id.call_btn).performClick();
        Wait.until(act::isFinishing);
        JsonObject saved = last("sdkMember", "id", member.get("id").getAsString());
        assertEquals("王大爷", saved.get("name").getAsString());
        assertEquals("uuid:" + user.uuid, HHCall.lastCall);
    }

    /**
     * %s takes rx, so String.format(DRUG, true) writes "rx":true into the single medication;
     * drugCount 3 is the count the button text shows.
     */
    static final String DRUG = "{\"name\":\"张三\",\"drugOrderId\":\"D7\",\"cartUrl\":\"http://galmenix-sdk.example/cart?o=D7\","
            + "\"drugCount\":3,\"medicationList\":[{\"name\":\"布洛芬\",\"count\":3,\"unit\":\"盒\",\"rx\":%s}]}";

    /** Taps the drug card of the home screen and returns the count screen it opens. */
    static UpdateCountAct openCountScreen(String token, boolean rx) {
        JsonObject member = add("sdkMember", "{\"userToken\":\"" + token + "\",\"name\":\"张三\",\"sex\":\"男\",\"birthday\":\"1990-01-01\"}");
        // The card carries the DRUG JSON with rx filled in, and the test expects it as the home
        // list's first row.
        add("sdkCard", GalmenixHomeTest.card(token, member.get("id").getAsLong(), "buyDrugInformation", 1, String.format(DRUG, rx)));
        HomeAct home = GalmenixHomeTest.openHome(token);
        RecyclerView list = home.findViewById(R.id.recycler);
        Wait.until(() -> list.getAdapter() != null);
        // Gives the list 50 ms of main-looper time after the adapter appears, before its first row
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_content).performClick();
        // The count screen is built from the intent the home screen started, so it receives the
        // card's extras.
        return Robolectric.buildActivity(UpdateCountAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void drugCountConfirmedThenCartOpens() {
        UpdateCountAct act = openCountScreen("t-count", false);
        TextView button = act.findViewById(R.id.add_btn);
        assertEquals("共3件，立即下单", button.getText().toString());
        button.performClick();
        // peek leaves the intent queued, so the next line can still take it.
        Wait.until(() -> BrowserAct.class.getName().equals(peek(act)));
        Intent cart = shadowOf(act).getNextStartedActivity();
        assertEquals("http://galmenix-sdk.example/cart?o=D7", cart.getStringExtra("url"));
    }

    static String peek(Activity act) {
        Intent next = shadowOf(act).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void prescriptionDrugsAskForTheRealName() {
        UpdateCountAct act = openCountScreen("t-rx", true);
        act.findViewById(R.id.add_btn).performClick();
        Wait.until(() -> RealUserAct.class.getName().equals(peek(act)));
        // Each screen in the chain is built from the intent its predecessor started: count screen,
        // real-name check, then RxAct.
        RealUserAct real = Robolectric.buildActivity(RealUserAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("张三", ((TextView) real.findViewById(R.id.nick_name)).getText().toString());
        // The final X is the correct check character for the first 17 digits, computed as in
        // idOfBirthYear.
        fill(real, "张三", "11010519491231002X");
        real.findViewById(R.id.submit_btn).performClick();
        Wait.until(() -> RxAct.class.getName().equals(peek(real)));
        RxAct rxAct = Robolectric.buildActivity(RxAct.class, shadowOf(real).getNextStartedActivity()).setup().get();
        // RxAct finishes by itself after starting the browser, and the server must hold an sdkRx
        // record for this token with order D7.
        Wait.until(rxAct::isFinishing);
        assertEquals(BrowserAct.class.getName(), started(rxAct));
        assertEquals("D7", last("sdkRx", "userToken", "t-rx").get("drugOrderId").getAsString());
    }

    static void fill(Activity act, String name, String idCard) {
        ((EditText) act.findViewById(R.id.name)).setText(name);
        ((EditText) act.findViewById(R.id.id_card)).setText(idCard);
        ((EditText) act.findViewById(R.id.phone)).setText("13800000000");
    }

    @Test
    public void realNameCheckRefusesBadIdsAndChildren() {
        login("t-real");
        RxData data = new RxData();
        data.mMessageId = "1";
        RealUserAct act = Robolectric.buildActivity(RealUserAct.class,
                new Intent().putExtra("data", data).putExtra("user", new RxBuy.CheckUser())).setup().get();
        TextView error = act.findViewById(R.id.error_tips);
        // Only 10 characters, so it is rejected at once and the message is asserted without
        // waiting.
        fill(act, "李四", "1101051949");
        act.findViewById(R.id.submit_btn).performClick();
        assertEquals("患者的身份证号输入有误，请重新输入", error.getText().toString());
        // 18 characters in the right form, but the check character must be X: the weighted sum is
        // 167, 167 mod 11 = 2, and index 2 of the table is X. With 1 in that place, the other
        // message appears only after a wait.
        fill(act, "李四", "110105194912310021");
        act.findViewById(R.id.submit_btn).performClick();
        Wait.until(() -> "身份证号码有误".contentEquals(error.getText()));
        // A valid number for someone born on 1 January three years ago. The screen answers it with
        // an alert, and confirming the alert leads to the home screen.
        fill(act, "李四", idOfBirthYear(Calendar.getInstance().get(Calendar.YEAR) - 3));
        act.findViewById(R.id.submit_btn).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeAct.class.getName(), started(act));
    }

    /** A valid 18-digit ID number of someone born on 1 January of the year. */
    static String idOfBirthYear(int year) {
        // 17 digits: 110105, the four-digit year, 0101 and 002. Each digit is multiplied by its
        // weight in w, and the sum mod 11 picks the check character from the table. For 2000 the
        // sum is 63, 63 mod 11 = 8, which gives 4, so the result is 110105200001010024.
        String body = "110105" + year + "0101" + "002";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * w[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void uploadListShowsEachPhotosState() throws Exception {
        File done = File.createTempFile("record", ".jpg");
        // A real file of 20000 zero bytes, so its upload can succeed.
        Files.write(done.toPath(), new byte[20000]);
        // A path in the same folder that does not exist yet, made unique by nanoTime, so its first
        // upload fails.
        File later = new File(done.getParent(), "later-" + System.nanoTime() + ".jpg");
        HHUploader.getUploader().addFilePath(done.getPath());
        HHUploader.getUploader().addFilePath(later.getPath());
        Wait.until(() -> HHUploader.getUploader().getState(done.getPath()) == HHUploader.DONE
                && HHUploader.getUploader().getState(later.getPath()) == HHUploader.FAILED);
        UploadListAct act = Robolectric.buildActivity(UploadListAct.class, new Intent()
                .putExtra("images", new UploadList(Arrays.asList(done.getPath(), later.getPath())))).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        GalmenixHomeTest.layout(list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.status_layout).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.error_tips).getVisibility());

        // Creating the file now lets the retry started from error_tips succeed.
        Files.write(later.toPath(), new byte[100]);
        second.findViewById(R.id.error_tips).performClick();
        Wait.until(() -> HHUploader.getUploader().getState(later.getPath()) == HHUploader.DONE);
        GalmenixHomeTest.layout(list);
        second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.status_layout).getVisibility());
        second.findViewById(R.id.status_layout).performClick();
        Intent photos = shadowOf(act).getNextStartedActivity();
        assertEquals(PhotoBrowserAct.class.getName(), photos.getComponent().getClassName());
        // The photo browser opens at position 1, the row that was tapped.
        assertEquals(1, photos.getIntExtra("position", -1));
    }
}
