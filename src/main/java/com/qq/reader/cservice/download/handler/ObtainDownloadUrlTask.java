/*
 * Builds the lookup address at construction from the result object's book id and format and the
 * account, and submits itself on start(). The answer's addresses and error text are written back
 * into that same result object. The listener gets onObtained when a full or trial address came
 * back; otherwise, and on bad JSON or network errors, it gets onFailed. The listener is read only
 * when the answer arrives, so set it before start().
 */
package com.qq.reader.cservice.download.handler;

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
 * Asks the server where a book's file (or its trial part) is fetched from, for the reader's account. The answer is
 * {success, message, entity: {downloadUrl, trialUrl, buyUrl}}.
 */
public class ObtainDownloadUrlTask extends ReaderProtocolJSONTask {
    public static final String URL = AppInfoUtil.SERVER_URL + "download/url?bid=";
    private final ObtainDownloadUrlResult result;
    private DownloadUrlListener listener;

    public ObtainDownloadUrlTask(Context context, ObtainDownloadUrlResult obtainResult) {
        this.result = obtainResult;
        // A null format is sent as an empty value, and the book id is not escaped.
        mUrl = URL + obtainResult.getBookId() + "&format=" + (obtainResult.getFormat() == null ? "" : obtainResult.getFormat())
                + "&account=" + Uri.encode(LoginPrefs.getAccountId());
        registerNetTaskListener(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask task, String answer, long size) {
                JSONObject o;
                try {
                    o = new JSONObject(answer);
                } catch (Exception e) {
                    onError(task, e);
                    return;
                }
                JSONObject data = o.optJSONObject("entity");
                if (!o.optBoolean("success") || data == null) {
                    result.setErrorMsg(o.optString("message"));
                    if (listener != null) {
                        listener.onFailed(result);
                    }
                    return;
                }
                // The null fallback keeps an absent key as null, so the check below can tell it
                // from a present address.
                result.setDownloadUrl(data.optString("downloadUrl", null));
                result.setTrialDownUrl(data.optString("trialUrl", null));
                // buyUrl is set only when the key is present, so a value already on the result
                // stays otherwise.
                if (data.has("buyUrl")) {
                    result.setBuyUrl(data.optString("buyUrl"));
                }
                if (listener != null) {
                    // Either address is enough; for example, a trial-only book with no downloadUrl
                    // still counts as obtained.
                    if (result.getDownloadUrl() != null || result.getTrialDownUrl() != null) {
                        listener.onObtained(result);
                    } else {
                        listener.onFailed(result);
                    }
                }
            }

            @Override
            public void onError(ReaderProtocolTask task, Exception e) {
                // String.valueOf stores the text "null" when the exception has no message.
                result.setErrorMsg(String.valueOf(e.getMessage()));
                if (listener != null) {
                    listener.onFailed(result);
                }
            }
        });
    }

    public void setListener(DownloadUrlListener listener) {
        this.listener = listener;
    }

    /** Asks in the background; the listener hears the answer. */
    public void start() {
        ReaderTaskManager.getInstance().submit(this);
    }
}
