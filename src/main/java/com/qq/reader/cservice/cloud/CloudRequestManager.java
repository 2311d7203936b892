/*
 * Singleton that turns a CloudRequest into an address, runs it as a ReaderProtocolJSONTask and
 * fans the parsed answer out to callbacks. An answer gives one onMarkResult per mark and then one
 * onCloudEvent; an error gives only the event. Owner listeners sit in a SparseArray keyed by owner
 * id and are read under the instance lock, but the callbacks run outside that lock.
 */
package com.qq.reader.cservice.cloud;

import android.content.Context;
import android.util.SparseArray;

import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.cservice.cloud.request.CloudRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends cloud shelf requests in the background. The answer {success, message, entity: {marks: [...]}}
 * goes to the request's callback and to the listener registered under its owner id.
 */
public class CloudRequestManager {
    private static CloudRequestManager instance;
    private final SparseArray<CloudCallback> listeners = new SparseArray<CloudCallback>();

    private CloudRequestManager() {
    }

    /**
     * The context is not used; the single instance is created on first call under the class lock.
     */
    public static synchronized CloudRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new CloudRequestManager();
        }
        return instance;
    }

    public synchronized void registerListener(int ownerId, CloudCallback callback) {
        // A second registration under the same owner id replaces the first.
        listeners.put(ownerId, callback);
    }

    public void addTask(CloudRequest request, boolean silent, CloudCallback callback) {
        submit(request, silent, callback);
    }

    /** silent requests tell only their own callback. */
    public void submit(final CloudRequest request, final boolean silent, final CloudCallback callback) {
        // The count grows on each submit, so a request submitted twice reports 2.
        request.countSync();
        final String url = AppInfoUtil.SERVER_URL + request.getPath() + "?" + request.getQuery();
        ReaderProtocolJSONTask task = new ReaderProtocolJSONTask(new NetTaskListener() {
            @Override
            public void onSuccess(ReaderProtocolTask t, String answer, long size) {
                try {
                    JSONObject o = new JSONObject(answer);
                    JSONObject entity = o.optJSONObject("entity");
                    JSONArray marks = entity == null ? null : entity.optJSONArray("marks");
                    // A missing entity or marks array goes straight to the event. isLastMark is
                    // true only for the final index, e.g. index 2 of 3 marks.
                    for (int i = 0; marks != null && i < marks.length(); i++) {
                        CloudMarkItem item = new CloudMarkItem(marks.getJSONObject(i));
                        // Targets are worked out again for each mark, so a listener registered
                        // partway through an answer hears the later marks.
                        for (CloudCallback c : targets(request, silent, callback)) {
                            c.onMarkResult(item, i == marks.length() - 1);
                        }
                    }
                    event(new CloudEvent(request, o.optBoolean("success"), o.optString("message")), silent, callback);
                } catch (Exception e) {
                    // Bad JSON, or a callback that throws, ends here as a failed event; marks
                    // already delivered stay delivered.
                    onError(t, e);
                }
            }

            @Override
            public void onError(ReaderProtocolTask t, Exception e) {
                // String.valueOf turns a null exception message into the text "null".
                event(new CloudEvent(request, false, String.valueOf(e.getMessage())), silent, callback);
            }
        }) {
            {
                // Sets the inherited mUrl at construction, the same field BuyTask fills before
                // submitting.
                mUrl = url;
            }
        };
        ReaderTaskManager.getInstance().submit(task);
    }

    private void event(CloudEvent event, boolean silent, CloudCallback callback) {
        for (CloudCallback c : targets(event.request, silent, callback)) {
            c.onCloudEvent(event);
        }
    }

    private synchronized List<CloudCallback> targets(CloudRequest request, boolean silent, CloudCallback callback) {
        List<CloudCallback> list = new ArrayList<CloudCallback>();
        if (callback != null) {
            list.add(callback);
        }
        CloudCallback owner = listeners.get(request.getOwnerId());
        // The owner is left out when the request is silent, or when it is the same object as the
        // callback, so no listener hears an answer twice.
        if (!silent && owner != null && owner != callback) {
            list.add(owner);
        }
        return list;
    }
}
