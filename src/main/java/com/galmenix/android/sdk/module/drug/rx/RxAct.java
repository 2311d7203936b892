/*
 * Activity that takes an RxData from its intent and asks the server to create the prescription. On
 * success it notifies the HomeRefresh listeners, opens the cart page and closes itself. A missing
 * order or a failed request is shown in the status text, and the screen stays open.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galmenix.android.sdk.R;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.utils.Maps;
import com.galmenix.android.sdk.module.drug.ele.Ele;
import com.galmenix.android.sdk.module.home.HomeRefresh;
import com.galmenix.android.sdk.uikit.HHActivity;

/**
 * Has the doctor's prescription made for a drug order after the real-name check, then opens the
 * order's purchase page.
 */
public class RxAct extends HHActivity {
    private RxData mRxData;
    private TextView mStatus;

    public static void createRx(Context context, RxData data) {
        Intent intent = new Intent(context, RxAct.class);
        // A null data still starts the screen; doOnCreate then shows the missing-order text.
        if (data != null) intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hh_rx_layout;
    }

    @Override
    protected void doOnCreate(@Nullable Bundle savedInstanceState) {
        initActionBar(findViewById(R.id.toolbar));
        mStatus = findViewById(R.id.rx_status);
        Object data = getIntent().getSerializableExtra("data");
        // instanceof also rejects null, which covers a start without the extra.
        if (!(data instanceof RxData)) {
            mStatus.setText("缺少药品订单");
            return;
        }
        mRxData = (RxData) data;
        mStatus.setText("正在开具处方…");
        // The progress text stays until the reply arrives; on failure the error message replaces
        // it and nothing else happens.
        HHNetFetch.request(this, new RxConfig(mRxData), response -> onRxDone(), error ->
                mStatus.setText(HHNetErrorHelper.getMessage(this, error)));
    }

    private void onRxDone() {
        mStatus.setText("处方已开具");
        // Listeners get the card's message id before the cart page opens, so message screens can
        // update that card.
        HomeRefresh.refresh(mRxData.mMessageId);
        Ele.buy(this, mRxData.mEleData);
        // The screen closes right after handing over to the browser, even when Ele.buy only showed
        // an error tip.
        finish();
    }

    private static class RxConfig extends SDKNetConfig {
        RxConfig(RxData data) {
            // The card message id is sent as informationId, and the patient uuid as a long.
            super(Maps.of("drugOrderId", data.mDrugOrderId, "informationId", data.mMessageId,
                    "patientUuid", data.patientUUID), null);
        }

        @Override
        public String serverApiPath() {
            return "/drug/rx/create";
        }
    }
}
