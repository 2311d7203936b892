/*
 * Tests the SDK's message screen end to end against the test server, and its card parser on its
 * own. Screen tests first hand the server records with add. Then openHome runs the example
 * activity, which logs in with a token, and builds the message screen from the intent it started;
 * the token inside each record decides whose screen shows it. Parser tests skip the screen: info
 * builds a bare CardMessageInfo and vm returns the view model CardParser makes from it. Rows of
 * lists and dialogs exist only after layout gives their RecyclerView a size, so those tests call
 * it before reading positions.
 */
package com.galmenix.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.android.sdk.module.account.HHUserPro;
import com.galmenix.android.sdk.module.call.HHCall;
import com.galmenix.android.sdk.module.call.widget.CallDialog;
import com.galmenix.android.sdk.module.call.widget.OnCallDialogListener;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.CardAdapterEntity;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.card.viewModel.CommonListVM;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.card.viewModel.ExpertDateVM;
import com.galmenix.android.sdk.module.home.HomeAct;
import com.galmenix.android.sdk.module.member.MemberInfoAct;
import com.galmenix.android.sdk.module.member.data.Members;
import com.galmenix.example.GalmenixExample;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import testsupport.TestServer;
import testsupport.Wait;

/** The SDK's message screen from its example: log-in gate, cards, member dialogs; and the card parser's rules. */
@RunWith(RobolectricTestRunner.class)
public class GalmenixHomeTest {

    /**
     * Starts the server once, before any test of the class. Each screen test reads data under its
     * own token, so a record added by another test cannot match it.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    static void add(String kind, String json) {
        TestServer.add(kind, json);
    }

    /** Opens the SDK as its example does, logged in with the token, and returns the message screen. */
    static HomeAct openHome(String token) {
        // The example's onCreate logs in, starts the message screen and finishes.
        // getNextStartedActivity takes that intent off the example, and building HomeAct from it
        // gives the screen exactly what the example sent.
        Activity example = Robolectric.buildActivity(GalmenixExample.class,
                new Intent().putExtra("userToken", token)).setup().get();
        Intent next = shadowOf(example).getNextStartedActivity();
        return Robolectric.buildActivity(HomeAct.class, next).setup().get();
    }

    /** A card message for the user's member (patient). */
    static String card(String token, long patient, String command, int isSuccess, String content) {
        // The content is passed through Gson, so it lands in the record as a JSON string with its
        // quotes escaped, not as a nested object: content "{}" ends the record with
        // ,"content":"{}"}. Token and command are pasted in raw and must hold no quotes.
        // createTime is the current time.
        return "{\"userToken\":\"" + token + "\",\"command\":\"" + command + "\",\"talkName\":\"李医生\",\"isSuccess\":"
                + isSuccess + ",\"patientUuid\":" + patient + ",\"createTime\":" + System.currentTimeMillis()
                + ",\"content\":" + new com.google.gson.Gson().toJson(content) + "}";
    }

    /**
     * The %s takes rx as a bare JSON literal, so callers format it with "true" or "false".
     */
    static final String DRUG = "{\"name\":\"张三\",\"drugOrderId\":\"D1\",\"cartUrl\":\"http://galmenix-sdk.example/cart?o=D1\","
            + "\"drugCount\":2,\"medicationList\":[{\"name\":\"阿莫西林胶囊\",\"count\":2,\"unit\":\"盒\",\"remark\":\"一日三次\",\"rx\":%s}]}";

    @Test
    public void withoutLoginHomeClosesWithTip() {
        // Built straight, without the example's login, the screen must close itself during setup
        // and show its log-in toast.
        HomeAct act = Robolectric.buildActivity(HomeAct.class).setup().get();
        assertTrue(act.isFinishing());
        assertTrue(ShadowToast.showedToast("请先登录后使用"));
    }

    @Test
    public void homeShowsTheUsersCards() {
        // Of these four records only the first two reach the list. noSuchCard is a command the
        // parser drops, and the last record belongs to the token t-other. The kept cards keep the
        // order they were added in: the summary at 0, the drug card at 1.
        add("sdkCard", card("t-cards", 5, "summaryByFam", 0, "{\"orderId\":\"\",\"medicRecordId\":7,\"name\":\"张三\"}"));
        add("sdkCard", card("t-cards", 5, "buyDrugInformation", 1, String.format(DRUG, "false")));
        add("sdkCard", card("t-cards", 5, "noSuchCard", 0, "{}"));
        add("sdkCard", card("t-other", 5, "summaryByFam", 0, "{\"name\":\"别人\"}"));
        HomeAct act = openHome("t-cards");
        RecyclerView list = act.findViewById(R.id.recycler);
        Wait.until(() -> list.getAdapter() != null);
        // The adapter is set once the cards arrive. Another 50 ms of main-looper time lets the
        // rows bind, so the view holders read below exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View summary = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李医生", ((TextView) summary.findViewById(R.id.h_chat_name)).getText().toString());
        assertEquals("医生视频咨询总结", ((TextView) summary.findViewById(R.id.title)).getText().toString());
        assertEquals("张三", ((TextView) summary.findViewById(R.id.name)).getText().toString());
        View drug = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("张三的用药建议", ((TextView) drug.findViewById(R.id.title)).getText().toString());
        // isSuccess 1 gives the order button 立即下单, the same rule drugCardStatesFollowTheOrder
        // checks on the view model.
        assertEquals("立即下单", ((TextView) drug.findViewById(R.id.hp_buy_btn)).getText().toString());
    }

    @Test
    public void drugCardStatesFollowTheOrder() {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        // isSuccess picks the state. 1 shows 立即下单 and reads rx from the content, and 0 shows 查看订单.
        // -1 takes its button text from buttonName and leaves mOrderId and tips null, although the
        // content carries drugOrderId and tips; systemTips is kept.
        DrugCard ordered = (DrugCard) vm(ctx, "buyDrugInformation", 1, String.format(DRUG, "true"));
        assertEquals("立即下单", ordered.mCardBtnTitle);
        assertTrue(ordered.isRx);
        DrugCard placed = (DrugCard) vm(ctx, "buyDrugInformation", 0, String.format(DRUG, "false"));
        assertEquals("查看订单", placed.mCardBtnTitle);
        DrugCard expired = (DrugCard) vm(ctx, "buyDrugInformation", -1,
                "{\"name\":\"张三\",\"drugOrderId\":\"D1\",\"tips\":\"t\",\"systemTips\":\"处方已过期\",\"buttonName\":\"重新问诊\"}");
        assertEquals("重新问诊", expired.mCardBtnTitle);
        assertNull(expired.mOrderId);
        assertNull(expired.tips);
        assertEquals("处方已过期", expired.systemTips);
    }

    @Test
    public void cardParserSkipsUnknownAndBrokenCards() {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        // An unknown command, a null command and content that is not JSON each make the parser
        // return null instead of throwing, and such cards are left out of the list.
        assertNull(CardParser.parser(ctx, info("noSuchCard", 0, "{}")));
        assertNull(CardParser.parser(ctx, info(null, 0, "{}")));
        assertNull(CardParser.parser(ctx, info("summaryByFam", 0, "not json")));
        // info sets no talkName, yet a buyService card still gets the sender name 系统消息.
        CardAdapterEntity system = CardParser.parser(ctx, info("buyService", 0, "{\"title\":\"会员\",\"price\":\"99\"}"));
        assertEquals("系统消息", system.getSenderInfo().mName);
        // hao with isSuccess 1 reads 挂号绿通, shows 已预约 at the bottom and has isEnable false.
        CommonListVM booked = (CommonListVM) vm(ctx, "hao", 1, "{\"contentList\":[\"a\"],\"forwardUrl\":\"http://x.example/?a=1\"}");
        assertEquals("挂号绿通", booked.getCardName());
        assertEquals("已预约", booked.getBottomName());
        assertTrue(!booked.isEnable);
    }

    @Test
    public void expertDateCardWithoutDoctorIsShown() {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        // The content holds only a time and no doctor fields. The card is still made, with its
        // label 预约专家：.
        ExpertDateVM date = (ExpertDateVM) vm(ctx, "appointmentExpertSuccess", 1, "{\"time\":1700000000000}");
        assertEquals("预约专家：", date.getName());
    }

    /**
     * Sets just id, command, isSuccess and content. No token or patient is set, and the parser
     * tests don't need them.
     */
    static CardMessageInfo info(String command, int isSuccess, String content) {
        CardMessageInfo info = new CardMessageInfo();
        info.id = "9";
        info.command = command;
        info.isSuccess = isSuccess;
        info.content = content;
        return info;
    }

    /**
     * Only for input the parser accepts: on a null result, getCardVM throws a
     * NullPointerException.
     */
    static Object vm(Activity ctx, String command, int isSuccess, String content) {
        return CardParser.parser(ctx, info(command, isSuccess, content)).getCardVM();
    }

    @Test
    public void memberDialogCallsTheChosenMember() {
        // The second member has no sex or birthday. Tapping it below raises an AlertDialog that
        // leads to editing the member rather than to a call.
        add("sdkMember", "{\"userToken\":\"t-call\",\"name\":\"王五\",\"sex\":\"男\",\"birthday\":\"1980-02-03\"}");
        add("sdkMember", "{\"userToken\":\"t-call\",\"name\":\"赵六\"}");
        HomeAct act = openHome("t-call");
        // The call bar opens a PopupWindow over the pop_bg backdrop; popup() reads that window
        // from the application's shadow.
        act.findViewById(R.id.call_layout).performClick();
        Wait.until(() -> popup() != null && popup().isShowing());
        PopupWindow popup = popup();
        assertEquals(View.VISIBLE, act.findViewById(R.id.pop_bg).getVisibility());
        RecyclerView members = popup.getContentView().findViewById(R.id.recycler);
        layout(members);
        // Two members plus the add row, which comes last at position 2.
        assertEquals(3, members.getAdapter().getItemCount());
        assertEquals("+ 添加成员", text(members, 2));

        // The agreement box starts ticked, so this first click unticks it and the member tap is
        // refused with a toast. The second click ticks it again.
        popup.getContentView().findViewById(R.id.check_protocol).performClick();
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowToast.showedToast("请先阅读并勾选同意服务协议"));
        popup.getContentView().findViewById(R.id.check_protocol).performClick();
        // lastCall is cleared first, so the value checked next comes from this tap. The call is
        // recorded as a string starting uuid:, and it closes the popup and its backdrop.
        HHCall.lastCall = null;
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(HHCall.lastCall.startsWith("uuid:"));
        assertEquals(View.GONE, act.findViewById(R.id.pop_bg).getVisibility());

        act.findViewById(R.id.call_layout).performClick();
        // The same PopupWindow object is shown again, so the reference and the members list taken
        // above still apply. layout runs again so the rows have holders before the tap.
        Wait.until(popup::isShowing);
        layout(members);
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The positive button's work runs on the main looper, which is idled before the started
        // intent is read.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(MemberInfoAct.class.getName(), edit.getComponent().getClassName());
        // MemberInfoAct gets the chosen member as a Serializable extra under HH.USER.
        assertEquals("赵六", ((HHUserPro) edit.getSerializableExtra("HH.USER")).name);
    }

    @Test
    public void bottomMemberDialogAddsAMember() {
        HHUserPro one = new HHUserPro();
        one.name = "王五";
        Members members = new Members();
        members.memberList = new ArrayList<>(Arrays.asList(one));
        // With canAddMember true, the dialog puts the add row after the single member, at position
        // 1, and keeps the bottom view GONE.
        members.canAddMember = true;
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag the test reads afterwards; a
        // plain local boolean can't be assigned from inside it.
        boolean[] added = {false};
        CallDialog.show(act, members, new OnCallDialogListener() {
            public void onDismiss() {}
            public void onCall(long uuid) {}
            public void onEdit(HHUserPro user) {}
            public void onAddMember() { added[0] = true; }
            public void onForceCall(long uuid) {}
            public void onMultiCall(HHUserPro user) {}
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.bottom).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.members);
        layout(list);
        assertEquals("+ 添加成员", text(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(added[0]);
    }

    static PopupWindow popup() {
        // Robolectric keeps the last PopupWindow shown in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void layout(RecyclerView list) {
        // Rows are created only by a layout pass: exactly 480 px wide and at most 800 px tall.
        // Only rows that fit in that height get view holders; findViewHolderForAdapterPosition
        // gives null for the rest.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
    }

    static String text(RecyclerView list, int position) {
        // Reads the row's name view. The add row uses the same id, which is how + 添加成员 is read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }
}
