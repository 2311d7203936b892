package com.qq.reader.common.config;

/** Values the reading screen shares with its timers. */
public class ReaderConstant {
    /** Milliseconds the screen has been left untouched. */
    public static long screenIdleTime = 0;
}
