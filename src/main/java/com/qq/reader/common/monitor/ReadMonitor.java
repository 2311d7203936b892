/*
 * Keeps one on/off reporting flag in a single instance and logs a session-end event when reporting
 * stops while on.
 */
package com.qq.reader.common.monitor;

/** Reports the reading session while the screen is in front. */
public class ReadMonitor {
    private static ReadMonitor instance;
    private boolean reporting;

    public static synchronized ReadMonitor getInstance() {
        if (instance == null) {
            instance = new ReadMonitor();
        }
        return instance;
    }

    public void pauseReporting() {
        reporting = false;
    }

    public void resumeReporting() {
        reporting = true;
    }

    public void stopReporting() {
        // Logs only if reporting was on, then turns it off, so a second stop or a stop after a
        // pause logs nothing.
        if (reporting) {
            EventLogger.onEvent("event_read_session_end", null);
        }
        reporting = false;
    }
}
