/*
 * Holds an intent for an online book and later starts a copy of it through IntentLauncher,
 * clearing the shared static instance first.
 */
package com.qq.reader.cservice.onlineread;

import android.app.Activity;
import android.content.Intent;

import com.qq.reader.IntentLauncher;

/** Opens an online book that was asked for before a login: instance holds its intent until then. */
public class OnlineBookLauncher {
    public static Intent instance;
    private final Intent intent;

    public OnlineBookLauncher(Intent intent) {
        this.intent = intent;
    }

    public void launch(Activity from) {
        // With a null intent, launch does nothing and leaves instance as it was.
        if (intent != null) {
            instance = null;
            IntentLauncher.launch(new Intent(intent), from);
        }
    }
}
