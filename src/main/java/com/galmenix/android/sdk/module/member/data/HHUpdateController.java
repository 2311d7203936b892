/*
 * Sends a member body to an add or update endpoint through HHNetFetch. On success the returned
 * HHUserPro is stored in mData before the listener hears true, so listeners can read mData inside
 * onResult. On failure the listener gets false and a readable message, and mData keeps its earlier
 * value.
 */
package com.galmenix.android.sdk.module.member.data;

import android.content.Context;

import com.galmenix.android.sdk.base.controller.HHDataControllerListener;
import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.base.net.HHNetErrorHelper;
import com.galmenix.android.sdk.base.net.open.HHNetFetch;
import com.galmenix.android.sdk.base.net.open.SDKNetConfig;
import com.galmenix.android.sdk.module.account.HHUserPro;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Adds a member to the account or updates one; the server answers with the member as stored.
 */
public class HHUpdateController {
    private final Context mContext;
    /**
     * Replaced by each successful call; holds the last member the server returned.
     */
    public HHUserPro mData;

    public HHUpdateController(Context context) {
        mContext = context;
    }

    public void addMember(HashMap<String, Object> body, HHDataControllerListener listener) {
        send("/member/add", body, listener);
    }

    public void update(HashMap<String, Object> body, HHDataControllerListener listener) {
        send("/member/update", body, listener);
    }

    private void send(String path, HashMap<String, Object> body, HHDataControllerListener listener) {
        HHNetFetch.request(mContext, new MemberConfig(path, body), (HHUserPro user) -> {
            mData = user;
            listener.onResult(true, null);
        }, error -> listener.onResult(false, HHNetErrorHelper.getMessage(mContext, error)));
    }

    private static class MemberConfig extends SDKNetConfig {
        private final String mPath;

        MemberConfig(String path, HashMap<String, Object> params) {
            super(params, null);
            mPath = path;
        }

        @Override
        public Type parserJsonType() {
            // The response is parsed as an HHModel wrapping an HHUserPro, matching the HHUserPro
            // the success callback receives.
            return new TypeToken<HHModel<HHUserPro>>() {}.getType();
        }

        @Override
        public String serverApiPath() {
            return mPath;
        }
    }
}
