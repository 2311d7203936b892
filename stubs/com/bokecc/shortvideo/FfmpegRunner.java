// Replacement for the CC short-video SDK's ffmpeg runner (not served): hands each command line on to Debian's
// `ffmpeg` program, run as a process on a worker thread; the callback hears start, then finish or fail, on the main thread.
package com.bokecc.shortvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegRunner {

    public interface Callback {
        void onStart();

        void onFinish();

        void onFail(int code, String message);
    }

    private static FfmpegRunner instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized FfmpegRunner getInstance(Context context) {
        if (instance == null) {
            instance = new FfmpegRunner();
        }
        return instance;
    }

    /** True when an ffmpeg program is on the PATH. */
    public boolean isSupported() {
        String path = System.getenv("PATH");
        for (String dir : (path == null ? "" : path).split(File.pathSeparator)) {
            if (new File(dir, "ffmpeg").canExecute()) {
                return true;
            }
        }
        return false;
    }

    public void run(final String[] args, final Callback callback) {
        handler.post(callback::onStart);
        new Thread(() -> {
            int code;
            String output;
            try {
                List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "error"));
                command.addAll(Arrays.asList(args));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                try (InputStream in = process.getInputStream()) {
                    output = new String(in.readAllBytes(), "UTF-8").trim();
                }
                code = process.waitFor();
            } catch (Exception e) {
                code = -1;
                output = String.valueOf(e);
            }
            final int result = code;
            final String message = output;
            handler.post(() -> {
                if (result == 0) {
                    callback.onFinish();
                } else {
                    callback.onFail(result, message);
                }
            });
        }, "ffmpeg").start();
    }
}
