/*
 * Sends a caller-built JSON object to CHAPTER_FEEDBACK_URL as a POST body with content type
 * application/json, and asks for gzip. The outcome is logged to EventLogger under
 * event_chapter_user_feed_back. On failure, a map carrying the exception text is attached to the
 * log call.
 */
package com.qq.reader.common.readertask.protocol;

import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.utils.AppInfoUtil;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolJSONTask;
import com.qq.reader.core.readertask.tasks.TaskStatisticsListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChapterUserFeedBackTask extends ReaderProtocolJSONTask {

	/**
	 * Must be non-null by the time the request body is read, since getRequestContent calls
	 * toString on it.
	 */
	private JSONObject mJsonObject = null;

	public ChapterUserFeedBackTask(NetTaskListener listener, JSONObject jsonObject) {
		super(listener);
		mJsonObject = jsonObject;
		mUrl = AppInfoUtil.CHAPTER_FEEDBACK_URL;
		setTaskStatisticsListener(new TaskStatisticsListener() {

            @Override
            public int parseResultCode(String str) {
                // Ignores the response text and always reports code 0 to the statistics callbacks.
                return 0;
            }

            @Override
            public void onSuccess(boolean success, int code) {
				EventLogger.logEvent("event_chapter_user_feed_back", true, 0l, 0l, null, false, true);
			}

			@Override
			public void onFailure(boolean success, Throwable exception, int code) {
				Map<String, String> values = new HashMap<>();
				if (exception != null) {
					// Keeps both toString and getMessage, joined by " || ", so the log shows the
					// type and the message.
					values.put("Exception", exception.toString() + " || " + exception.getMessage());
				}
				EventLogger.logEvent("event_chapter_user_feed_back", false, 0l, 0l, values, true, true);
			}
		});
	}

	@Override
	public String getRequestContent() {
		return mJsonObject.toString();
	}

	@Override
	protected boolean interuptNoConn() {
		return true;
	}

	@Override
	public String getContentType() {
		return "application/json";
	}

	@Override
	public String getRequestMethod() {
		return "POST";
	}

	@Override
	public boolean isRequestGzip() {
		return true;
	}
}
