/*
 * Lets the user confirm a drug count for an existing drug order and then go on to purchase. start
 * packs an RxData extra under "data", and initData reads it back and labels the button with its
 * count and button text. A click posts the count, order id and message id to the update-count
 * endpoint through UpdateCountConfig. On success the returned card content is parsed for its drug
 * JSON, which fills mRxData.mEleData before the rx flag picks the prescription purchase or the
 * other purchase path. On failure the progress is hidden and an error tip is shown.
 */
package com.galmenix.android.sdk.module.drug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.net.volley.VolleyError;
import com.galmenix.android.sdk.base.utils.Maps;
import com.galmenix.android.sdk.module.card.CardParser;
import com.galmenix.android.sdk.module.card.entity.CardMessageInfo;
import com.galmenix.android.sdk.module.drug.ele.Ele;
import com.galmenix.android.sdk.module.drug.ele.EleData;
import com.galmenix.android.sdk.module.drug.rx.RxBuy;
import com.galmenix.android.sdk.module.drug.rx.RxData;
import com.galmenix.android.sdk.uikit.HHActivity;
import com.galmenix.android.sdk.uikit.widget.HHTips;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

public class UpdateCountAct extends HHActivity {
    private RxData mRxData;
    private HHTips mTips = new HHTips();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_drug_update_count_layout;
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(findViewById(R.id.toolbar));
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Serializable ser = intent.getSerializableExtra("data");
        // A missing or non-RxData extra leaves mRxData null, and the early return then leaves the
        // button without a click listener.
        if (ser instanceof RxData) this.mRxData = (RxData) ser;
        if (this.mRxData == null) return;

        // btn
        Button mBtn = findViewById(R.id.add_btn);
        // The label is the formatted string resource filled with the drug count and then the
        // button text.
        mBtn.setText(getString(R.string.hh_drug_add_count_btn_title, mRxData.mDrugCount, mRxData.mBtnStr));
        mBtn.setOnClickListener(v -> doUpdateRequest());
    }

    private void doUpdateRequest(){
        // The progress shown here is hidden by doUpdateNext or errorTips, whichever one the
        // request reports to.
        mTips.showProgress(this);
        HHNetFetch.request(this, new UpdateCountConfig(getCountParams()), this::doUpdateNext, this::errorTips);
    }

    private void doUpdateNext(CardMessageInfo cardMessageInfo) {
        mTips.hideProgress(this);
        if (cardMessageInfo != null && mRxData != null) {
            Gson gson = new Gson();
            CardParser.DrugJson drugJson = gson.fromJson(cardMessageInfo.content, CardParser.DrugJson.class);
            // mEleData must be set before branching, because the non-rx path passes it straight to
            // Ele.buy and RxBuy receives the whole mRxData.
            mRxData.mEleData = EleData.getEleUrl(drugJson);
            if(mRxData.rx)
                new RxBuy(this).buy(mRxData.patientUUID, mRxData);
            else Ele.buy(this, mRxData.mEleData);
        }
    }

    private void errorTips(VolleyError e) {
        mTips.hideProgress(this);
        String msg = HHNetErrorHelper.getMessage(this, e);
        mTips.errorTips(this, msg);
    }

    private HashMap<String, Object> getCountParams() {
        if(mRxData == null) return Maps.of("", "");

        // The keys are the request parameter names, and informationId carries the message id
        // stored in RxData.
        return Maps.of(
                "drugCount", mRxData.mDrugCount,
                "drugOrderId", mRxData.mDrugOrderId,
                "informationId", mRxData.mMessageId
        );
    }

    public static void start(Context context, RxData rxData) {
        Intent intent = new Intent(context, UpdateCountAct.class);
        // A null rxData is not put, so the started screen finds no "data" extra and keeps its
        // layout's defaults.
        if (rxData != null) intent.putExtra("data", rxData);
        context.startActivity(intent);
    }

    private static class UpdateCountConfig extends SDKNetConfig {

        public UpdateCountConfig(HashMap<String, Object> params){
            super(params, null);
        }

        @Override
        public Type parserJsonType() {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson can parse the
            // response envelope with CardMessageInfo as its payload type.
            return new TypeToken<HHModel<CardMessageInfo>>(){}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/drug/order/updateDrugCount";
        }
    }
}
