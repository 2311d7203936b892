/*
 * Fronts the app-wide Player for bound screens. Every playback call goes straight to the Player,
 * while the service registers itself as one Player callback and passes each event on to its own
 * list of screen callbacks. Registration with the Player happens in onCreate and is undone in
 * onDestroy, so events reach screens only while the service exists. Callbacks that also implement
 * ManagerImg get an extra status number after each play state change.
 */
package com.selvobex.play.audio.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selvobex.play.audio.model.PlayList;
import com.selvobex.play.audio.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service of the audio player screen: hands the screen's calls to the one Player (which goes on
 * playing when the screen closes), keeps the list of songs the screen shows, and tells a screen that shows the play button when playback
 * starts (ManagerImg status 1) or stops (status 0).
 */
public class PlaybackService extends Service implements IPlayback, IPlayback.Callback {
    private final Binder mBinder = new LocalBinder();
    /**
     * This is the same instance every other caller of Player.getInstance() gets, so playback and
     * its mode outlive this service.
     */
    private final Player mPlayer = Player.getInstance();
    private final List<Callback> mCallbacks = new ArrayList<>(2);
    private List<Song> mSongs = new ArrayList<>();

    /**
     * onBind hands this out, so a screen in the same process gets the service itself through
     * getService and calls it directly.
     */
    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }

        public void setSongList(List<Song> songs) {
            mSongs = songs == null ? new ArrayList<>() : songs;
        }
    }

    public interface ManagerImg {
        void managerImg(int status);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration the Player's events would never reach mCallbacks.
        mPlayer.registerCallback(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Unregistered before the service goes away, so the app-wide Player keeps no reference to
        // it and stops calling it.
        mPlayer.unregisterCallback(this);
        super.onDestroy();
    }

    /** 1 in order, 2 the same song again, 3 a random song. */
    public void setPlayStatus(int playStatus) {
        mPlayer.setPlayStatus(playStatus);
    }

    /** A screen that takes over a song already playing puts the play mode back to its status. */
    public void setPlayMode(int playMode) {
        mPlayer.setPlayStatus(playMode);
    }

    public void changeplayerSpeed(float speed) {
        mPlayer.setSpeed(speed);
    }

    @Override
    public boolean play() {
        return mPlayer.play();
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        return mPlayer.play(list, startIndex);
    }

    @Override
    public boolean playLast() {
        return mPlayer.playLast();
    }

    @Override
    public boolean playNext() {
        return mPlayer.playNext();
    }

    @Override
    public boolean pause() {
        return mPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        return mPlayer.getProgress();
    }

    @Override
    public Song getPlayingSong() {
        return mPlayer.getPlayingSong();
    }

    @Override
    public boolean seekTo(int progress) {
        return mPlayer.seekTo(progress);
    }

    @Override
    public void registerCallback(Callback callback) {
        // A screen that registers twice still gets each event only once.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onSwitchLast(Song last) {
        // Each relay loops over a copy of the list, so a screen may unregister itself from inside
        // its callback without breaking the iteration.
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onSwitchLast(last);
        }
    }

    @Override
    public void onSwitchNext(Song next) {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onSwitchNext(next);
        }
    }

    @Override
    public void onComplete(Song next) {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onComplete(next);
        }
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayStatusChanged(isPlaying);
            // Checked for each callback after onPlayStatusChanged: playing sends 1, while paused,
            // stopped or failed sends 0.
            if (callback instanceof ManagerImg) {
                ((ManagerImg) callback).managerImg(isPlaying ? 1 : 0);
            }
        }
    }

    @Override
    public void onPlayDurationChanged(Song song) {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayDurationChanged(song);
        }
    }
}
