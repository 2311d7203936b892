/*
 * An explicit component is kept; otherwise the reading screen class in the caller's package
 * becomes the target before the activity starts it.
 */
package com.qq.reader;

import android.app.Activity;
import android.content.Intent;

/** Opens a book: an intent carrying "com.qq.reader.mark" goes to the reading screen unless it names another. */
public class IntentLauncher {

    public static void launch(Intent intent, Activity from) {
        if (intent.getComponent() == null) {
            intent.setClassName(from, "com.qq.reader.activity.ReaderPageActivity");
        }
        from.startActivity(intent);
    }
}
