/*
 * Writes debug lines under its own fixed tag, apart from LOG's plugin tag.
 */
package com.dalralia.plug.tools;

/**
 * Log of the plugin installer.
 */
public class PlugLog {
    public static void log(String msg) {
        LOG.d("plugin2", msg);
    }
}
