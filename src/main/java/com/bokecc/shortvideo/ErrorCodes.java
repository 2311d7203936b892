/*
 * Holds the two failure codes for checks made before a run, so callers can compare a listener's
 * code against them.
 */
package com.bokecc.shortvideo;

/**
 * Error codes that ShortVideoHelper hands to HandleProcessListener.onFail before ffmpeg runs; a failed ffmpeg run
 * reports its own exit status instead.
 */
public class ErrorCodes {
    public static final int SRC_PATH_EMPTY = 1001;
    public static final int DEVICE_NOT_SUPPORT = 1002;
}
