/*
 * Sets AppConfig.textSizeCache back to -1 and does nothing else.
 */
package com.qq.reader.readengine.config;

import com.qq.reader.common.utils.AppConfig;

/** The engine's layout settings: reload() makes the next layout read the stored text size again. */
public class EngineConfig {
    public static void reload() {
        AppConfig.textSizeCache = -1;
    }
}
