/*
 * Measures screen visits through one app-wide lifecycle callback: every resume stamps the time in
 * shownAt, and every pause, once start has been called, logs the screen's class name and the time
 * since that stamp. The single instance holds both the stamp and the started flag, so all screens
 * share them. init must run once with the Application; start may come before or after it, and
 * nothing turns logging off again.
 */
package com.qq.reader.common.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Once started, logs each screen of the app as it is shown and how long it stayed. */
public class MonitorManager {

    private static MonitorManager instance;
    private boolean started;
    private long shownAt;

    public static synchronized MonitorManager getInstance() {
        if (instance == null) {
            instance = new MonitorManager();
        }
        return instance;
    }

    /**
     * Each call registers another callback, so calling it twice would log every screen twice.
     */
    public void init(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                shownAt = System.currentTimeMillis();
            }

            public void onActivityPaused(Activity a) {
                if (started) {
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("screen", a.getClass().getSimpleName());
                    // E.g. a resume at 10000 and a pause at 13500 log a duration of 3500.
                    EventLogger.logEvent("event_screen", true, System.currentTimeMillis() - shownAt, 0, values);
                }
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public void start() {
        started = true;
    }
}
