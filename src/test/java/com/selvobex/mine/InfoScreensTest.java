/*
 * Checks two text screens. PrivacyAgreeActivity loads its agreement from the server into a
 * WebView, and CustomerServiceActivity lists fixed questions whose answers open in a dialog. The
 * server is reset before each test, and the main looper is idled after each one.
 */
package com.selvobex.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.shiyou.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;
import testsupport.Wait;

/** The text screens of mine: the privacy agreement from the server and the customer service questions. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** ButterKnife takes the next click only after the main looper has run once more. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyAgreementShowsTheServerText() {
        // Seeds the "private" record whose content the screen must show unchanged.
        TestServer.add("private", "{\"type\":\"0\",\"content\":\"<p>隐私政策全文</p>\"}");
        // The "type" extra of 1 picks this screen's mode, checked through the title it sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyAgreeActivity.class).putExtra("type", 1);
        PrivacyAgreeActivity activity = Robolectric.buildActivity(PrivacyAgreeActivity.class, intent).setup().get();
        assertEquals("隐私协议", ((TextView) activity.findViewById(R.id.public_head_title)).getText().toString());
        WebView web = activity.findViewById(R.id.wb_content);
        Wait.until(() -> shadowOf(web).getLastLoadData() != null);
        // Robolectric records the WebView's load data Base64-encoded, so it is decoded before
        // comparing with the seeded HTML.
        String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
        assertEquals("<p>隐私政策全文</p>", html);
    }

    @Test
    public void customerServiceAnswersATappedQuestion() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.lv_question);
        // Idling lets the RecyclerView bind its adapter's rows before they are counted and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        // The second of the four questions is tapped. Its answer appears as the message of an
        // androidx AlertDialog, not the framework one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("在“油币账户”中点击“找回支付密码”，用手机验证码重新设置。",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
