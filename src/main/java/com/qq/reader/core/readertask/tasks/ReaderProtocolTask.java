/*
 * Runs one HTTP exchange on the scheduler thread: run records the current network name, stops
 * early when there is no network or a needed login is missing, sends the request, lets checkResult
 * vet the body, then reports to the statistics listener before the NetTaskListener. Subclasses
 * shape the request by overriding the header, body, content type, gzip and login hooks. Any
 * exception on the way, from connecting to checkResult, ends in onFailure and onError instead of
 * reaching the scheduler.
 */
package com.qq.reader.core.readertask.tasks;

import com.qq.reader.common.login.prefs.LoginPrefs;
import com.qq.reader.core.BaseApplication;
import com.qq.reader.core.http.HttpUtils;
import com.qq.reader.core.utils.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Requests mUrl with the headers of getBasicHeader() and the body of getRequestContent(), then
 * hands the answer to the registered NetTaskListener: onSuccess with the body for an HTTP 2xx
 * answer, onError for anything else.
 */
public class ReaderProtocolTask extends ReaderNetTask {

    protected NetTaskListener mListener;
    /**
     * Cached by getBasicHeader, so initBasicHeader runs once per task and entries added to the
     * returned map are sent.
     */
    protected HashMap<String, String> mHeaders;
    private TaskStatisticsListener statisticsListener;
    /**
     * Empty until run sets it from HttpUtils.getApn.
     */
    private String apn = "";
    private long tid;
    private int failedType;
    private int failedSubType;

    public ReaderProtocolTask() {
    }

    public ReaderProtocolTask(NetTaskListener listener) {
        mListener = listener;
    }

    public void registerNetTaskListener(NetTaskListener listener) {
        mListener = listener;
    }

    public void setTaskStatisticsListener(TaskStatisticsListener listener) {
        statisticsListener = listener;
    }

    /** The kind of failure this request counts under in the statistics. */
    public void setFailedType(int type, int subType) {
        failedType = type;
        failedSubType = subType;
    }

    public int getFailedType() {
        // Packs both parts into one number, e.g. type 3 and sub-type 7 give 307.
        return failedType * 100 + failedSubType;
    }

    public String getApn() {
        return apn;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    /** Common request values; the subclasses give theirs. */
    protected HashMap<String, String> initBasicHeader() {
        return new HashMap<String, String>();
    }

    public HashMap<String, String> getBasicHeader() {
        if (mHeaders == null) {
            mHeaders = initBasicHeader();
        }
        return mHeaders;
    }

    /** The body; null sends none. */
    protected String getRequestContent() {
        return null;
    }

    public String getRequestMethod() {
        // getRequestContent is called here and again when sending, so an override must return the
        // same value each time.
        return getRequestContent() == null ? "GET" : "POST";
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /** Asks for a gzip-compressed answer. */
    public boolean isRequestGzip() {
        return false;
    }

    /** Fails at once, without connecting, when the device has no network. */
    protected boolean interuptNoConn() {
        return true;
    }

    public boolean isNeedLogin() {
        return false;
    }

    @Override
    public void run() {
        String result;
        try {
            apn = HttpUtils.getApn(BaseApplication.getContext());
            // The exception lands in the catch below, so the listener hears onError with no
            // connection tried.
            if (interuptNoConn() && !DeviceUtils.isNetworkAvailable()) {
                throw new IOException("no network");
            }
            if (isNeedLogin() && !LoginPrefs.isLoggedIn()) {
                throw new IllegalStateException("login needed for " + mUrl);
            }
            // A non-2xx status or a throw from checkResult falls to the same catch as the checks
            // above.
            result = checkResult(request());
        } catch (Exception e) {
            if (statisticsListener != null) {
                statisticsListener.onFailure(false, e, getFailedType());
            }
            if (mListener != null) {
                mListener.onError(this, e);
            }
            // Returning here keeps a failed run from also reaching onSuccess.
            return;
        }
        if (statisticsListener != null) {
            // The statistics listener hears first and takes a result code from the body.
            statisticsListener.onSuccess(true, statisticsListener.parseResultCode(result));
        }
        if (mListener != null) {
            // size is the decoded text's length in chars, not bytes; e.g. a body of "中文" gives 2.
            mListener.onSuccess(this, result, result.length());
        }
    }

    /** Checks the answer before the listener gets it; throws to send it to onError. */
    protected String checkResult(String body) throws Exception {
        return body;
    }

    private String request() throws IOException {
        // A null proxy means a direct connection; the cast needs an http or https url.
        HttpURLConnection conn = (HttpURLConnection) HttpUtils.openConnection(mUrl, null, BaseApplication.getContext());
        try {
            conn.setRequestMethod(getRequestMethod());
            HashMap<String, String> headers = getBasicHeader();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    // Entries with a null key or value are skipped rather than sent.
                    if (h.getKey() != null && h.getValue() != null) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            if (isRequestGzip()) {
                // Once Accept-Encoding is set by hand the body can arrive still compressed, which
                // is why the Content-Encoding check below unwraps it.
                conn.setRequestProperty("Accept-Encoding", "gzip");
            }
            String content = getRequestContent();
            if (content != null) {
                // Output must be enabled and the type set before getOutputStream; the body goes
                // out as UTF-8 bytes.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", getContentType());
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(content.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // E.g. 304 or 404 throws with the code and url, which run hands to onError.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + mUrl);
            }
            InputStream in = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads in 8 KB chunks until end of stream, then decodes all the bytes as UTF-8
            // whatever charset the server names.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on every path, success or throw, releasing the connection.
            conn.disconnect();
        }
    }
}
