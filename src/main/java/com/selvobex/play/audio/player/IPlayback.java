/*
 * Shared contract of the Player and the PlaybackService that fronts it. Each boolean method
 * reports whether the request was taken. Registered Callbacks hear of song switches, completion,
 * play and pause changes, and a newly known duration.
 */
package com.selvobex.play.audio.player;

import com.selvobex.play.audio.model.PlayList;
import com.selvobex.play.audio.model.Song;

/**
 * What a player of a song list does, and what it tells the screens that listen to it.
 */
public interface IPlayback {

    boolean play();

    boolean play(PlayList list, int startIndex);

    boolean playLast();

    boolean playNext();

    boolean pause();

    boolean isPlaying();

    int getProgress();

    Song getPlayingSong();

    boolean seekTo(int progress);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    interface Callback {

        void onSwitchLast(Song last);

        void onSwitchNext(Song next);

        void onComplete(Song next);

        void onPlayStatusChanged(boolean isPlaying);

        void onPlayDurationChanged(Song song);
    }
}
