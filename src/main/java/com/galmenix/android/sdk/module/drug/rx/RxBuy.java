/*
 * Starts a prescription purchase. It looks the patient up by uuid on /member/checkUser, then hands
 * the returned user and the order to RealUserAct for the real-name step. A progress indicator
 * covers the request and is hidden on both outcomes; a failure ends with an error tip.
 */
package com.galmenix.android.sdk.module.drug.rx;

import android.content.Context;

import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.base.utils.Maps;
import com.galmenix.android.sdk.uikit.widget.HHTips;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Buying prescription drugs: the patient is looked up, then their real name is checked before the
 * prescription is made.
 */
public class RxBuy {
    private final Context mContext;
    private final HHTips mTips = new HHTips();

    /**
     * Who the drugs are for; it is passed on to the real-name screen.
     */
    public static class CheckUser implements Serializable {
        public String name;
        public String userToken;
    }

    public RxBuy(Context context) {
        mContext = context;
    }

    public void buy(long patientUUID, RxData data) {
        mTips.showProgress(mContext);
        HHNetFetch.request(mContext, new CheckUserConfig(patientUUID), (CheckUser user) -> {
            mTips.hideProgress(mContext);
            RealUserAct.forRealUser(mContext, user, data);
        }, error -> {
            mTips.hideProgress(mContext);
            mTips.errorTips(mContext, HHNetErrorHelper.getMessage(mContext, error));
        });
    }

    private static class CheckUserConfig extends SDKNetConfig {
        CheckUserConfig(long patientUUID) {
            super(Maps.of("patientUuid", patientUUID), null);
        }

        @Override
        public Type parserJsonType() {
            // Tells the parser to read the reply as HHModel wrapping a CheckUser, which matches
            // the CheckUser the success callback expects.
            return new TypeToken<HHModel<CheckUser>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return "/member/checkUser";
        }
    }
}
