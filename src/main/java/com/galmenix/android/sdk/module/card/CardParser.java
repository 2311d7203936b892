/*
 * Turns a server card message into a list entry. The message command picks a builder, and the
 * builder decodes the JSON content with Gson into a small holder class and builds the matching
 * card view model. The entry then adds the sender name and icon, the display time and the message
 * id. Builders read flags such as isSuccess to choose button text and whether a card can be acted
 * on. Any failure during parsing, and any command with no builder, yields null, so callers must
 * skip null entries.
 */
package com.galmenix.android.sdk.module.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.utils.HHDateUtils;
import com.galmenix.android.sdk.config.SystemSenderInfo;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.call.data.entity.HHDoctorInfo;
import com.galmenix.android.sdk.module.card.entity.CardAdapterEntity;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.card.entity.CardSenderInfo;
import com.galmenix.android.sdk.module.card.entity.Medication;
import com.galmenix.android.sdk.module.card.viewModel.BuyServiceVM;
import com.galmenix.android.sdk.module.card.viewModel.CommonListVM;
import com.galmenix.android.sdk.module.card.viewModel.DrugCard;
import com.galmenix.android.sdk.module.card.viewModel.ExpertDateVM;
import com.galmenix.android.sdk.module.card.viewModel.ExpertInfoVM;
import com.galmenix.android.sdk.module.card.viewModel.ICardViewModel;
import com.galmenix.android.sdk.module.card.viewModel.SummaryCard;
import com.galmenix.android.sdk.module.card.viewModel.ThirdService;
import com.galmenix.android.sdk.module.card.viewModel.VideoCard;
import com.galmenix.android.sdk.module.card.viewModel.VipSuccessCard;
import com.galmenix.android.sdk.module.medical.OrderUrls;
import com.galmenix.android.sdk.module.video.player.HHVideoAct;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CardParser {

    public static CardAdapterEntity parser(Context context, CardMessageInfo data) {
        try {
            // Malformed JSON, a null content or a null command all throw inside the builders and
            // land in the catch below.
            ICardViewModel cardVM = CardFactory.create(context, data);
            // A null model means the command matched no case in CardFactory, so no entry is made.
            if (cardVM != null) {
                CardAdapterEntity ent = new CardAdapterEntity(cardVM);
                ent.setSenderInfo(getSenderInfo(data));
                ent.setTime(TimeUtils.getTimeShowString(data.createTime, false));
                ent.setId(data.id);
                return ent;
            }
        } catch (Exception e) {
            Logger.e("CardParser error:" + e.getLocalizedMessage());
        }
        return null;
    }

    private static CardSenderInfo getSenderInfo(CardMessageInfo data) {
        // Commands that Filter marks as system messages show the fixed system name and icon
        // instead of the other party's.
        if (!Filter.isSystemInfo(data.command)) {
            return new CardSenderInfo(data.talkName, data.talkUserPic);
        } else {
            return new CardSenderInfo(SystemSenderInfo.NAME, SystemSenderInfo.ICON);
        }
    }

    private static CommonListVM createNewServiceCard(Context context, CardMessageInfo data) {
        // Shared by the hao, nurse_home and fastchannel commands.
        NewServiceJson json = new Gson().fromJson(data.content, NewServiceJson.class);

        String cardTitle = json.title;
        // The default title is applied before getRequestUrl runs, so the card shows it even though
        // the URL then carries an empty title.
        if (TextUtils.isEmpty(cardTitle)) {
            cardTitle = "挂号绿通";
        }

        CommonListVM vm = new CommonListVM(context, cardTitle);
        vm.addAllContent(json.contentList);
        vm.patientUserToken = json.realPatientUserToken;
        String requestUrl = json.getRequestUrl();
        vm.addClickListener(requestUrl, false);
        // Only isSuccess 0 leaves the card enabled; any other value, such as 1 or -1, marks it as
        // already booked.
        vm.isEnable = data.isSuccess == 0;
        if (vm.isEnable) {
            // 等0显示"立即预约"
            vm.setBottomName("立即预约");
        } else {
            // 非0显示"已预约"
            vm.setBottomName("已预约");
        }
        return vm;
    }

    private static ThirdService createServiceResultCard(Context context, CardMessageInfo data) {
        // Result card for the three _detail commands; unlike the request card, it takes its title
        // from the JSON and lists the booker and submission time as label-value rows.
        ThirdServiceJson json = new Gson().fromJson(data.content, ThirdServiceJson.class);

        ThirdService vm = new ThirdService(json.title);
        vm.addContent("预约人" + "   " + json.name);
        vm.addContent("提交时间" + "   " + json.createTime);
        vm.addClickListener(context, json.forwardUrl, false);
        return vm;
    }

    private static BuyServiceVM getBuyServiceInfo(Context context, CardMessageInfo data) {
        BuyService serviceJson = new Gson().fromJson(data.content, BuyService.class);
        return new BuyServiceVM(context, serviceJson.title, serviceJson.price);
    }

    private static ExpertInfoVM getExpertInfo(Context context, CardMessageInfo data) {
        RecommendExpert expertJson = new Gson().fromJson(data.content, RecommendExpert.class);
        return new ExpertInfoVM(context, expertJson.doctor);
    }

    private static ExpertDateVM getExpertDate(Context context, CardMessageInfo data) {
        ExpertDateJson dateJson = new Gson().fromJson(data.content, ExpertDateJson.class);
        // The content may hold a time but no doctor, so the doctor name is then left empty.
        String date = context.getString(R.string.hh_card_expert_date_time, HHDateUtils.formatTime(dateJson.time));
        String name = context.getString(R.string.hh_card_expert_date_name, dateJson.doctor != null ? dateJson.doctor.name : "");
        return new ExpertDateVM(date, name);
    }

    /**
     * Backs nurseReport, nurseDetail and haoForm. The title comes from the caller, and isHaoComm
     * is passed to the click handler: true for both nurse cards and false for haoForm.
     */
    private static ThirdService thirdService(Context context, CardMessageInfo data, String title, boolean isHaoComm) {
        ThirdServiceJson json = new Gson().fromJson(data.content, ThirdServiceJson.class);
        ThirdService vm = new ThirdService(title);
        vm.addContent("患者姓名" + "   " + json.name);
        vm.addContent("服务提供" + "   " + json.factory);
        vm.addClickListener(context, json.forwardUrl, isHaoComm);
        return vm;
    }

    private static ThirdService psycholService(Context context, CardMessageInfo data, String title, String action) {
        PsycholService json = new Gson().fromJson(data.content, PsycholService.class);
        ThirdService vm = new ThirdService(title);
        vm.setBottomName(action);
        String name;
        // The consultant name comes from the nested doctor when present, otherwise from the flat
        // expertName field.
        if (json.doctor != null) {
            name = json.doctor.name;
        } else {
            name = json.expertName;
        }
        vm.addContent("咨询人" + "   " + json.userName);
        vm.addContent("咨询师" + "   " + name);
        vm.addClickListener(context, json.url, false);
        return vm;
    }

    private static SummaryCard summaryVM(final Context context, final CardMessageInfo data) {
        final SummaryJson summaryJson = new Gson().fromJson(data.content, SummaryJson.class);
        // An empty or missing orderId picks the doctor-video title, and a non-empty one picks the
        // expert-video title.
        boolean isVideo = TextUtils.isEmpty(summaryJson.orderId);
        SummaryCard sc = new SummaryCard();
        sc.mName = summaryJson.name;
        sc.mOrderId = summaryJson.orderId;
        // The shown time is the message's createTime, not a time from the JSON content.
        sc.mTime = HHDateUtils.formatTime(data.createTime);
        sc.mTitle = isVideo ? "医生视频咨询总结" : "专家视频咨询总结";
        sc.mMedicId = summaryJson.medicRecordId;
        sc.mPatientUUID = data.patientUuid;
        // The listener captures the message and the decoded JSON. On tap, it builds the record
        // detail URL from the patient UUID and record id and opens it through the browser route.
        sc.mClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = OrderUrls.getMedicDetailUrl(data.patientUuid, summaryJson.medicRecordId);
                SDKRoute.browser(context, url);
            }
        };
        return sc;
    }

    private static DrugCard drugVM(Context context, CardMessageInfo data) {
        DrugJson json = new Gson().fromJson(data.content, DrugJson.class);
        List<DrugCard.DrugInfo> drugInfoList = new ArrayList<>();
        boolean needRx = false;
        // A missing medicationList gives an empty drug list, and needRx turns true if at least one
        // medication has rx set.
        if (json.medicationList != null) {
            for (Medication medication : json.medicationList) {
                if (medication.rx) {
                    needRx = true;
                }
                drugInfoList.add(new DrugCard.DrugInfo(medication.namePro(), medication.getCountStr(), medication.getRemark()));
            }
        }
        String orderId = json.drugOrderId;
        // Ordering needs both isSuccess 1 and a non-empty drugOrderId: isSuccess 1 with
        // drugOrderId "" gives canOrder false and falls to the buy-button branch.
        boolean enable = data.isSuccess == 1;
        boolean canOrder = !TextUtils.isEmpty(orderId) && enable;
        DrugCard vm = new DrugCard(json.name, drugInfoList, canOrder, orderId);
        vm.tips = json.tips;
        vm.isRx = needRx;
        vm.messageId = data.id;
        if (canOrder) {
            vm.mCardBtnTitle = context.getString(R.string.hp_card_drug_but_btn_order);
        } else {
            // Without an order option, the label is the server's buttonName, or the default buy
            // string when that is empty.
            if (TextUtils.isEmpty(json.buttonName)) {
                vm.mCardBtnTitle = context.getString(R.string.hp_card_drug_buy_btn);
            } else {
                vm.mCardBtnTitle = json.buttonName;
            }
            // isSuccess -1 drops the order id; if systemTips is present, it replaces the normal
            // tips and turns on the bottom tips area.
            if (data.isSuccess == -1) {
                vm.mOrderId = null;
                if (!TextUtils.isEmpty(json.systemTips)) {
                    vm.showBottomTips = true;
                    vm.tips = null;
                    vm.systemTips = json.systemTips;
                }
            }
        }
        vm.mPatientUUID = data.patientUuid;
        // initContentClick receives the full JSON and the raw isSuccess, not the derived canOrder.
        vm.initContentClick(context, json, data.isSuccess);
        return vm;
    }

    private static VideoCard cardVideoVM(final Context context, CardMessageInfo data) {
        final VideoJson json = new Gson().fromJson(data.content, VideoJson.class);
        // The content field is the video URL, used both for the card and for starting playback on
        // tap.
        VideoCard vm = new VideoCard(json.thumb, json.title, json.content);
        vm.mOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HHVideoAct.startPlay(context, json.content, true);
            }
        };
        return vm;
    }

    private static ICardViewModel productSuccess(CardMessageInfo data) {
        ProductSuccess json = new Gson().fromJson(data.content, ProductSuccess.class);
        // Needs no Context: the card is built only from the content lines and the expiry tip.
        return new VipSuccessCard(json.content, json.expireTips);
    }

    /**
     * Public and passed to DrugCard.initContentClick. Gson sets fields by reflection, so the
     * package-private ones such as name and tips are filled as well.
     */
    public static class DrugJson implements Serializable {
        String name;
        String tips;
        String systemTips;
        String buttonName;
        public String drugOrderId;
        public String cartUrl;
        public List<Medication> medicationList;
        public int drugCount;
        public String source;

        public String medicRecordId;//病历ID
    }

    private static class ProductSuccess implements Serializable {
        List<String> content;
        String expireTips;
    }

    private static class SummaryJson implements Serializable {
        String orderId;
        /**
         * A missing medicRecordId decodes as 0, which is then used as-is in the detail URL.
         */
        long medicRecordId;
        String name;
    }

    private static class NewServiceJson implements Serializable {
        List<String> contentList;
        String title;
        String forwardUrl;
        String realPatientUserToken;

        /**
         * Appends the booking token and the URL-encoded title to forwardUrl with '&', so
         * forwardUrl is expected to already hold a query string. For example, forwardUrl 'a?x=1',
         * token T and title '挂号' give 'a?x=1&realPatientUserToken=T&title=%E6%8C%82%E5%8F%B7'. A
         * null token or forwardUrl is appended as the text null.
         */
        String getRequestUrl() {
            try {
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                return forwardUrl + "&realPatientUserToken=" + realPatientUserToken + "&title=" + URLEncoder.encode(title, "UTF-8");
            } catch (Exception e) {
                Logger.e("getRequestUrl error:" + e.getMessage());
                return forwardUrl + "&realPatientUserToken=" + realPatientUserToken;
            }
        }
    }

    private static class ThirdServiceJson implements Serializable {
        String name;
        String factory;
        String createTime;
        String forwardUrl;
        String title;
    }

    private static class PsycholService implements Serializable {
        HHDoctorInfo doctor;
        String userName;
        String expertName;
        String title;
        String url;
    }

    private static class VideoJson implements Serializable {
        String thumb;
        String title;
        String content;//url
    }

    private static class BuyService implements Serializable {
        String title;
        String price;
    }

    private static class RecommendExpert implements Serializable {
        HHDoctorInfo doctor;
        String orderId;
    }

    private static class ExpertDateJson implements Serializable {
        HHDoctorInfo doctor;
        float price;
        /**
         * An absent time decodes as 0 and is still formatted for display.
         */
        long time;
        String orderId;
        long medicRecordId;
    }

    public static class CardFactory {
        /**
         * Picks a builder by exact command string; several commands share one builder, and an
         * unknown command leaves model null.
         */
        static ICardViewModel create(Context context, CardMessageInfo data) {
            ICardViewModel model = null;
            // A null command throws here, which parser catches and turns into a null entry.
            switch (data.command) {
                case "summaryByFam":
                    model = summaryVM(context, data);
                    break;
                case "buyDrugInformation":
                    model = drugVM(context, data);
                    break;
                case "videoAdv":
                    model = cardVideoVM(context, data);
                    break;
                case "commandProductTips":// 购买成功的卡片
                    model = productSuccess(data);
                    break;
                case "nurseReport": // 护理报告
                    model = thirdService(context, data, "护理报告", true);
                    break;
                case "nurseDetail": // 护理详情
                    model = thirdService(context, data, "护理详情", true);
                    break;
                case "haoForm" :
                    model = thirdService(context, data, "挂号", false);
                    break;
                case "psycholForm" :  // 申请心理咨询的卡片
                    model = psycholService(context, data, "心理咨询申请", "立即申请");
                    break;
                case "psycholFeedback" :  // 评价心理咨询结果的卡片
                    model = psycholService(context, data, "心理咨询评价", "评价");
                    break;
                case "appointmentExpertSuccess":
                    model = getExpertDate(context, data);
                    break;
                case "command_recomment_doctor":
                    model = getExpertInfo(context, data);
                    break;
                case "buyService":
                    model = getBuyServiceInfo(context, data);
                    break;
                case "hao":
                case "nurse_home":
                case "fastchannel":
                    model = createNewServiceCard(context, data);
                    break;
                case "hao_detail":
                case "nurse_home_detail":
                case "fastchannel_detail":
                    model = createServiceResultCard(context, data);
                    break;
            }
            return model;
        }
    }
}
