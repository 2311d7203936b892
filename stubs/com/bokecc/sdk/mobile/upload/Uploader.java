// Stand-in for the CC upload SDK's uploader (com.bokecc.sdk.mobile.upload, not served; the video cloud can't be had): it
// reads the file on a worker thread, reporting progress, and finishes with status 400 and a video id that is the file's
// MD5; a missing or empty file is reported as an exception. Reports arrive on the main thread and are kept until a
// listener is set, so a listener set after start() hears all of them.
package com.bokecc.sdk.mobile.upload;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class Uploader {
    private static final int FINISH = 400;
    private final VideoInfo videoInfo;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Consumer<UploadListener>> pending = new ArrayList<>();
    private UploadListener listener;

    public Uploader(VideoInfo videoInfo, String apiKey) {
        this.videoInfo = videoInfo;
    }

    public void start() {
        new Thread(() -> {
            File file = videoInfo.getFilePath() == null ? null : new File(videoInfo.getFilePath());
            if (file == null || !file.isFile() || file.length() == 0) {
                report(l -> l.handleException(new DreamwinException("视频文件不存在或为空"), 0));
                return;
            }
            long total = file.length();
            try (InputStream in = new FileInputStream(file)) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[256 * 1024];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    md5.update(buffer, 0, n);
                    done += n;
                    long uploaded = done;
                    report(l -> l.handleProcess(uploaded, total, null));
                }
                StringBuilder id = new StringBuilder();
                for (byte b : md5.digest()) {
                    id.append(String.format("%02X", b));
                }
                videoInfo.setVideoId(id.toString());
                report(l -> l.handleStatus(videoInfo, FINISH));
            } catch (IOException | NoSuchAlgorithmException e) {
                report(l -> l.handleException(new DreamwinException(e.getMessage()), 1));
            }
        }).start();
    }

    public void setUploadListener(UploadListener uploadListener) {
        main.post(() -> {
            listener = uploadListener;
            for (Consumer<UploadListener> event : pending) {
                event.accept(listener);
            }
            pending.clear();
        });
    }

    private void report(Consumer<UploadListener> event) {
        main.post(() -> {
            if (listener != null) {
                event.accept(listener);
            } else {
                pending.add(event);
            }
        });
    }
}

