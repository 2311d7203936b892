/*
 * Fetches balance data from BALANCE_URL and turns each answer into a callback: onBalanceLoaded
 * with the parsed numbers when the JSON code is 0, or onError for any other code, a parse failure
 * or a network error. The callback is held by the listener registered in the constructor, so each
 * task instance reports to the callback it was built with.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.common.utils.RequestParams;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;

import org.json.JSONObject;

import java.util.HashMap;

/** Asks for the user's balance, coupons and current activity; code 0 answers go to onBalanceLoaded. */
public class QueryUserBalanceTask extends ReaderProtocolJSONTask {

    public interface BalanceCallback {
        void onBalanceLoaded(int balance, int couponBalance, int discountCoupon, int couponUseType,
                             String activityText, int couponType, int activityType);

        void onError();
    }

    public QueryUserBalanceTask(final BalanceCallback callback) {
        mUrl = AppInfoUtil.BALANCE_URL;
        registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask task, String result, long size) {
                try {
                    JSONObject j = new JSONObject(result);
                    // The default of -1 makes a missing code count as an error rather than
                    // success.
                    if (j.optInt("code", -1) != 0) {
                        callback.onError();
                        return;
                    }
                    // Missing number fields arrive as 0 and a missing text as an empty text.
                    callback.onBalanceLoaded(j.optInt("balance"), j.optInt("couponBalance"), j.optInt("discountCoupon"),
                            j.optInt("couponUseType"), j.optString("activityText"), j.optInt("couponType"),
                            j.optInt("activityType"));
                } catch (Exception e) {
                    // Also reached if onBalanceLoaded itself throws, so the callback then receives
                    // both calls.
                    callback.onError();
                }
            }

            @Override
            public void onError(ReaderProtocolTask task, Exception e) {
                callback.onError();
            }
        });
    }

    @Override
    protected HashMap<String, String> initBasicHeader() {
        // Request headers come from RequestParams.buildParams instead of the base task's own.
        return RequestParams.buildParams();
    }
}
