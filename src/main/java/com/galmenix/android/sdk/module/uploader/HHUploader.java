/*
 * A single shared uploader sends each photo as one POST and tracks every path's state in a map.
 * addFilePath marks the path UPLOADING and enqueues the call. The body streams the file and posts
 * percent progress, and the response sets DONE or goes through fail to FAILED. Listener callbacks
 * are posted to the main looper and loop over a copy of the list, so a listener may remove itself
 * while being called.
 */
package com.galmenix.android.sdk.module.uploader;

import android.os.Handler;
import android.os.Looper;

import com.galmenix.android.sdk.base.model.HHModel;
import com.galmenix.android.sdk.module.medical.HHHost;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads medical-record photos to the SDK host, the photo's bytes as the body of one request each,
 * telling its listeners (on the main thread) the progress and the result of every photo.
 */
public class HHUploader {
    public static final int NONE = 0, UPLOADING = 1, DONE = 2, FAILED = 3;
    private static final HHUploader INSTANCE = new HHUploader();
    private static final MediaType IMAGE = MediaType.parse("image/*");

    private final OkHttpClient mClient = new OkHttpClient();
    private final List<HHUploadListener> mListeners = new ArrayList<>();
    /**
     * Entries are never removed, so a path stays DONE for the life of the process and adding it
     * again does nothing.
     */
    private final Map<String, Integer> mStates = new HashMap<>();

    public static HHUploader getUploader() {
        return INSTANCE;
    }

    public void addListener(HHUploadListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(HHUploadListener listener) {
        mListeners.remove(listener);
    }

    public synchronized int getState(String path) {
        Integer state = mStates.get(path);
        // A path never added reads as NONE.
        return state == null ? NONE : state;
    }

    private synchronized void setState(String path, int state) {
        mStates.put(path, state);
    }

    /** Starts uploading the photo, or uploads it again after a failure. */
    public void addFilePath(String path) {
        // Only NONE or FAILED paths start a request, so calling twice for a photo in flight sends
        // it once.
        if (getState(path) == UPLOADING || getState(path) == DONE) return;
        setState(path, UPLOADING);
        File file = new File(path);
        Request request = new Request.Builder().url(HHHost.getHost() + "/upload/image?fileName=" + file.getName())
                .post(new ProgressBody(file, path)).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors land here, and so does an IOException while writing the body,
                // such as a file that can't be opened.
                fail(path, "上传失败，请检查网络");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The HTTP status is not consulted; only the parsed body decides. Success
                    // needs success true and a non-null entity, which is the server path of the
                    // file.
                    HHModel<String> model = new Gson().fromJson(response.body().string(),
                            new TypeToken<HHModel<String>>() {}.getType());
                    if (model == null || !model.success || model.entity == null) {
                        // A null model, for example from an empty body, gets the generic message;
                        // otherwise the server's message is passed on.
                        fail(path, model == null ? "上传失败" : model.message);
                        return;
                    }
                    HHUploadResponse uploaded = new HHUploadResponse();
                    uploaded.filePath = path;
                    uploaded.url = model.entity;
                    // Set before posting, so a getState call inside onSuccess already sees DONE.
                    setState(path, DONE);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        for (HHUploadListener l : new ArrayList<>(mListeners)) l.onSuccess(uploaded);
                    });
                } catch (Exception e) {
                    // Parsing errors or a missing body end here as a generic failure.
                    fail(path, "上传失败");
                } finally {
                    // Runs on every path, the early return included.
                    response.close();
                }
            }
        });
    }

    private void fail(String path, String error) {
        setState(path, FAILED);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (HHUploadListener l : new ArrayList<>(mListeners)) l.onFail(error, path);
        });
    }

    /** The photo's bytes, reporting each whole percent sent. */
    private class ProgressBody extends RequestBody {
        private final File mFile;
        private final String mPath;

        ProgressBody(File file, String path) {
            mFile = file;
            mPath = path;
        }

        @Override
        public MediaType contentType() {
            return IMAGE;
        }

        @Override
        public long contentLength() {
            return mFile.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // For a 20000-byte file, chunks of up to 8192 bytes give 40, 81 and 100 percent, each
            // posted once.
            long total = contentLength(), sent = 0;
            int last = -1;
            try (Source source = Okio.source(mFile)) {
                Buffer buffer = new Buffer();
                long read;
                while ((read = source.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    sent += read;
                    // The zero check avoids division by zero; an empty file ends the loop at once,
                    // so it reports no progress.
                    int progress = total == 0 ? 100 : (int) (sent * 100 / total);
                    // Posting only when the whole percent changes keeps main-thread messages to at
                    // most 101 per upload.
                    if (progress != last) {
                        last = progress;
                        new Handler(Looper.getMainLooper()).post(() -> {
                            for (HHUploadListener l : new ArrayList<>(mListeners)) l.onProgress(progress, mPath);
                        });
                    }
                }
            }
        }
    }
}
