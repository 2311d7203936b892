/*
 * Wraps one Android MediaPlayer for the whole app and moves through a PlayList. play() either
 * resumes a paused song or resets the player and prepares the current song asynchronously.
 * onPrepared then records the duration, applies any saved start position and the speed, and starts
 * playback. Completion, switching and seeking past the end all choose the next index through
 * nextIndex, according to the play status. mPrepared and mPaused decide whether a call resumes,
 * prepares again or is refused, and every event goes to a snapshot of the callback list.
 */
package com.selvobex.play.audio.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

import com.selvobex.play.audio.model.PlayList;
import com.selvobex.play.audio.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The one media player of the app: plays the songs of a play list in turn (1 in order, 2 the same
 * song again, 3 a random song), at the chosen speed, and tells its callbacks what happens.
 */
public class Player implements IPlayback, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {
    private static final String TAG = "Player";
    private static Player sInstance;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final List<Callback> mCallbacks = new ArrayList<>(2);
    private final Random mRandom = new Random();
    private PlayList mPlayList = new PlayList();
    /**
     * False from each reset until onPrepared, and again after an error. While it is false, pause,
     * seekTo and onCompletion do nothing and getProgress reports 0.
     */
    private boolean mPrepared;
    private boolean mPaused;
    private int mCurrentPosition;
    /**
     * Only 2 and 3 are checked; any other value moves through the list in order.
     */
    private int mPlayStatus = 1;
    private float mSpeed = 1f;

    private Player() {
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
    }

    public static synchronized Player getInstance() {
        if (sInstance == null) {
            sInstance = new Player();
        }
        return sInstance;
    }

    /** Where the next song that is prepared starts, in milliseconds. */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = Math.max(currentPosition, 0);
    }

    public void setPlayStatus(int playStatus) {
        mPlayStatus = playStatus;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        // While nothing plays, the speed is only stored; play() on resume and onPrepared apply it
        // when playback starts.
        if (mPrepared && mPlayer.isPlaying()) {
            applySpeed();
        }
    }

    @Override
    public boolean play() {
        // A paused, prepared song resumes where it stopped instead of being loaded again. Callers
        // that want a fresh start clear mPaused first.
        if (mPaused && mPrepared) {
            mPlayer.start();
            mPaused = false;
            applySpeed();
            notifyPlayStatusChanged(true);
            return true;
        }
        Song song = mPlayList.getCurrentSong();
        if (song == null) {
            return false;
        }
        mPaused = false;
        mPrepared = false;
        try {
            mPlayer.reset();
            mPlayer.setDataSource(song.getPath());
            // Returning true here means preparation has started, not that sound plays; playback
            // begins in onPrepared.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play: " + song.getPath(), e);
            notifyPlayStatusChanged(false);
            return false;
        }
        return true;
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        // For a list of 3 songs only start indexes 0 to 2 are accepted, and an empty list accepts
        // none.
        if (list == null || startIndex < 0 || startIndex >= list.getSongs().size()) {
            return false;
        }
        mPlayList = list;
        mPlayList.setPlayingIndex(startIndex);
        mPaused = false;
        return play();
    }

    @Override
    public boolean playLast() {
        if (mPlayList.getSongs().isEmpty()) {
            return false;
        }
        mPlayList.setPlayingIndex(nextIndex(-1));
        mPaused = false;
        boolean result = play();
        // The switch callbacks run even when play() failed, and they get the song the index now
        // points at.
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onSwitchLast(mPlayList.getCurrentSong());
        }
        return result;
    }

    @Override
    public boolean playNext() {
        if (mPlayList.getSongs().isEmpty()) {
            return false;
        }
        mPlayList.setPlayingIndex(nextIndex(1));
        mPaused = false;
        boolean result = play();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onSwitchNext(mPlayList.getCurrentSong());
        }
        return result;
    }

    /** The index after (step 1) or before (step -1) the playing one, as the play status says. */
    private int nextIndex(int step) {
        int size = mPlayList.getSongs().size();
        int index = mPlayList.getPlayingIndex();
        // Repeat mode keeps the same index, so both next and last replay the current song.
        if (mPlayStatus == 2) {
            return index;
        } else if (mPlayStatus == 3) {
            return mRandom.nextInt(size);
        }
        // The double modulo keeps the result in range for negative steps. Index 0, step -1 and
        // size 5 give ((-1 % 5) + 5) % 5 = 4, and index 4 with step 1 gives 0. Callers check for
        // an empty list first, because size is a divisor here and the bound of nextInt.
        return ((index + step) % size + size) % size;
    }

    @Override
    public boolean pause() {
        // During preparation this returns false, and preparation still ends with onPrepared
        // starting playback.
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPaused = true;
            notifyPlayStatusChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public Song getPlayingSong() {
        return mPlayList.getCurrentSong();
    }

    @Override
    public boolean seekTo(int progress) {
        if (!mPrepared) {
            return false;
        }
        Song song = getPlayingSong();
        // A target at or past the song's duration, which onPrepared sets from the media player,
        // counts as the end of the song and moves on as completion does. With a duration of
        // 180000, seekTo(180000) switches songs.
        if (song != null && song.getDuration() <= progress) {
            onCompletion(mPlayer);
        } else {
            mPlayer.seekTo(progress);
        }
        return true;
    }

    @Override
    public void registerCallback(Callback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        Song song = getPlayingSong();
        if (song != null) {
            song.setDuration(mp.getDuration());
        }
        // The saved start position is used once and then cleared, so later songs start from 0.
        if (mCurrentPosition > 0) {
            mp.seekTo(mCurrentPosition);
            mCurrentPosition = 0;
        }
        mp.start();
        applySpeed();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayDurationChanged(song);
        }
        notifyPlayStatusChanged(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ignored while nothing is prepared, for instance after an error.
        if (!mPrepared || mPlayList.getSongs().isEmpty()) {
            return;
        }
        mPlayList.setPlayingIndex(nextIndex(1));
        Song next = mPlayList.getCurrentSong();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            // Callbacks hear of the next song before it is loaded.
            callback.onComplete(next);
        }
        mPaused = false;
        play();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError: " + what + "/" + extra);
        mPrepared = false;
        notifyPlayStatusChanged(false);
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // afterwards and the list does not advance past a failed song.
        return true;
    }

    private void applySpeed() {
        try {
            PlaybackParams params = mPlayer.getPlaybackParams();
            mPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        } catch (RuntimeException e) {
            Log.e(TAG, "speed " + mSpeed, e);
        }
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPlayStatusChanged(isPlaying);
        }
    }
}
