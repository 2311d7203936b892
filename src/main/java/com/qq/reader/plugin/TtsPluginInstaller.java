/*
 * Decides from two files in PLUGIN_DIR whether the voice plugin still has to be fetched. When it
 * does, the installer posts message 200008 to the given handler. The static running field holds
 * this installer only while startDownload runs, and release() clears it.
 */
package com.qq.reader.plugin;

import android.content.Context;
import android.os.Handler;

import com.qq.reader.common.constant.PathConstants;

import java.io.File;

/**
 * Installs the read-aloud voice plugin into the plugin folder. When its files can't be had, a
 * download ends at once with "install the plugin" (200008) sent to the screen.
 */
public class TtsPluginInstaller {
    private static TtsPluginInstaller running;
    private final Context context;
    private final Handler handler;

    public TtsPluginInstaller(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** The voice plugin's files are not in the plugin folder yet. */
    public boolean shouldDownload() {
        // True when either file is missing: the zip itself or the voice data file inside libs.
        return !new File(PathConstants.PLUGIN_DIR + "bdttsplugin.zip").exists()
                || !new File(PathConstants.PLUGIN_DIR + "libs/bd_etts_speech_female.dat").exists();
    }

    public void download() {
        if (shouldDownload()) {
            startDownload();
        }
    }

    public void startDownload() {
        running = this;
        // The message is only queued here; the handler deals with it later on its own thread.
        handler.sendEmptyMessage(200008);
        running = null;
    }

    /** Forgets a download that is still running. */
    public static void release() {
        running = null;
    }
}
