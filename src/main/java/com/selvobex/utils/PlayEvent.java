/*
 * Carries one immutable flag, set at construction, telling whether playback is running.
 */
package com.selvobex.utils;

/** EventBus event sent when audio playback starts or stops. */
public class PlayEvent {

    private final boolean playing;

    public PlayEvent(boolean playing) {
        this.playing = playing;
    }
}
