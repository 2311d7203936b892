/*
 * Builds one purchase request, submits it to ReaderTaskManager and turns the server's JSON into a
 * BuyResult for a BuyCallback. The setters must be called before start(), because start() fixes
 * their values into mUrl and tells the callback the purchase began. The answer listener is
 * registered in the constructor and reads buyType and callback when the answer arrives. Parse
 * errors take the same failure path as network errors.
 */
package com.qq.reader.cservice.buy.task;

import android.content.Context;
import android.net.Uri;

import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;

import org.json.JSONObject;

/**
 * Buys a book or chapters of it (buy type 1: the chapter of the pay page) from the server. The
 * answer is {success, message, entity: {code}}; a code other than 0 is a refusal (-6: balance too
 * low). No purchase is assumed: an unanswered request is a failure.
 */
public class BuyTask extends ReaderProtocolJSONTask {
    public static final String URL = AppInfoUtil.SERVER_URL + "buy";
    private final String key;
    private BuyCallback callback;
    private int buyType;
    private int buyFlag;
    private String buyParams;
    private boolean coupon;

    /** @param key the book id, or a mark's key (the book id and chapter) */
    public BuyTask(Context context, String key) {
        this.key = key;
        registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask task, String answer, long size) {
                try {
                    JSONObject o = new JSONObject(answer);
                    JSONObject entity = o.optJSONObject("entity");
                    // Any missing piece collapses to -1: success false, no entity, or no code. For
                    // example, {success:true, entity:{code:-6}} gives -6, a low balance.
                    int code = !o.optBoolean("success") ? -1 : entity == null ? -1 : entity.optInt("code", -1);
                    finish(new BuyResult(buyType, code, o.optString("message")));
                } catch (Exception e) {
                    // An unreadable answer is reported like a network error, so the callback still
                    // hears one failure.
                    onError(task, e);
                }
            }

            @Override
            public void onError(ReaderProtocolTask task, Exception e) {
                // Network and parse failures carry code -1 and a fixed text instead of any server
                // message.
                finish(new BuyResult(buyType, -1, "购买失败"));
            }
        });
    }

    private void finish(BuyResult result) {
        // Without a callback the result is dropped.
        if (callback != null) {
            if (result.isBought()) {
                callback.onBuySuccess(result);
            } else {
                callback.onBuyFailed(result);
            }
        }
    }

    public void setCallback(BuyCallback callback) {
        this.callback = callback;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public void setBuyFlag(int buyFlag) {
        this.buyFlag = buyFlag;
    }

    /** Extra query values of the purchase, as the pay page gives them. */
    public void setBuyParams(String buyParams) {
        this.buyParams = buyParams;
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }

    /** The purchase and the reader's account, sent as a form (and in the address). */
    @Override
    protected String getRequestContent() {
        // The key and the account are escaped, but buyParams is appended as it is, so it must
        // already be encoded key=value pairs.
        return "bid=" + Uri.encode(key) + "&type=" + buyType + "&flag=" + buyFlag + "&coupon=" + (coupon ? 1 : 0)
                + "&account=" + Uri.encode(String.valueOf(LoginPrefs.getAccountId()))
                + (buyParams == null || buyParams.length() == 0 ? "" : "&" + buyParams);
    }

    public void start() {
        // The address is built here, so setters called after start() don't change the request.
        mUrl = URL + "?" + getRequestContent();
        if (callback != null) {
            callback.onBuyStart();
        }
        // onBuyStart runs on the caller's thread before the submit, so it comes before any result.
        ReaderTaskManager.getInstance().submit(this);
    }
}
