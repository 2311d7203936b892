/*
 * View model of a doctor's drug recommendation, holding what CardDrugView shows plus the tap
 * action. initContentClick must run after mCardBtnTitle, messageId, isRx and mPatientUUID are set,
 * because it copies them into RxData at that moment. With mCanOrder a tap goes into the purchase
 * flow through UpdateCountAct; without it a tap opens the order detail page.
 */
package com.galmenix.android.sdk.module.card.viewModel;

import android.content.Context;
import android.view.View;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.module.SDKRoute;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.widget.CardDrugView;
import com.galmenix.android.sdk.module.drug.UpdateCountAct;
import com.galmenix.android.sdk.module.drug.ele.EleData;
import com.galmenix.android.sdk.module.drug.rx.RxData;
import com.galmenix.android.sdk.module.medical.OrderUrls;

import java.util.List;

/**
 * Drugs a doctor recommends. While the order can be placed a tap opens the count screen before
 * buying; once placed a tap shows the order.
 */
public class DrugCard extends ICardViewModel<CardDrugView> {
    public String mName;
    public List<DrugInfo> mDrugList;
    public String mOrderId;
    public String tips;
    public String systemTips;
    public String mCardBtnTitle;
    public boolean isRx;
    public boolean showBottomTips;
    public String messageId;
    public long mPatientUUID;
    public View.OnClickListener mContentClick;
    /**
     * Fixed at construction; it is the only thing initContentClick uses to choose between the
     * purchase flow and the order detail.
     */
    private final boolean mCanOrder;

    public DrugCard(String name, List<DrugInfo> drugList, boolean canOrder, String orderId) {
        mName = name;
        mDrugList = drugList;
        mCanOrder = canOrder;
        mOrderId = orderId;
    }

    public void initContentClick(Context context, CardParser.DrugJson json, int isSuccess) {
        if (mCanOrder) {
            // RxData is built once, so every tap starts UpdateCountAct with the same object and
            // the values copied here. Later changes to the card's fields do not reach it.
            RxData data = new RxData();
            data.mDrugCount = json.drugCount;
            data.mBtnStr = mCardBtnTitle;
            data.mDrugOrderId = json.drugOrderId;
            data.mMessageId = messageId;
            // Takes the cart url and drug order id from the json; a null json still gives an
            // EleData, just with both fields empty.
            data.mEleData = EleData.getEleUrl(json);
            data.rx = isRx;
            data.patientUUID = mPatientUUID;
            mContentClick = v -> UpdateCountAct.start(context, data);
        } else {
            // The order id field and the user token are both read when the card is tapped, not
            // when the listener is built.
            mContentClick = v -> SDKRoute.browser(context,
                    OrderUrls.getOrderDetail(mOrderId, Caches.getUserToken(context)));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hh_card_list_drug_layout;
    }

    @Override
    public int typeId() {
        return 1001;
    }

    @Override
    int getId() {
        return R.id.hh_card;
    }

    /**
     * One row of the drug list, stored as ready-made display strings: name, count text and
     * description.
     */
    public static class DrugInfo {
        private final String mName;
        private final String mCount;
        private final String mDes;

        public DrugInfo(String name, String count, String des) {
            mName = name;
            mCount = count;
            mDes = des;
        }

        public String getName() {
            return mName;
        }

        public String getCount() {
            return mCount;
        }

        public String getDes() {
            return mDes;
        }
    }
}
