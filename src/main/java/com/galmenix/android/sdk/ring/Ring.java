/*
 * Plays call-progress tones and a hang-up tone through one shared instance. play(RingerTypeEnum)
 * picks a raw resource and a loop flag, then play(int) calls initSoundPool, which stops and
 * unloads any current sound, builds the SoundPool and AudioManager on first use and registers a
 * ringer-mode receiver. The resource is loaded only when the ringer mode is normal, and playback
 * starts asynchronously in the load-complete listener, which reads the soundId and loop fields.
 * When the ringer mode changes, the receiver replays the last requested type. The hang-up tone
 * uses its own MediaPlayer, separate from the SoundPool state.
 */
package com.galmenix.android.sdk.ring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.lego.R;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class Ring {


    private SoundPool soundPool;
    private Context context;
    private RingModeChangeReceiver ringModeChangeReceiver;
    private boolean isRingModeRegister = false;
    private AudioManager audioManager;
    /**
     * Stays -1 until initSoundPool records the current ringer mode, and the receiver does nothing
     * while it is -1.
     */
    private int ringMode = -1;
    private RingerTypeEnum ringerTypeEnum;
    /**
     * Pool sample id from the last load, with 0 meaning nothing is loaded; stop() resets it to 0.
     */
    private int soundId;
    /**
     * Id of the playing stream, with 0 meaning none is playing.
     */
    private int streamId;

    private MediaPlayer mHangUpPlayer;

    /**
     * Set by play(RingerTypeEnum) before loading and read later by the load-complete listener.
     */
    private boolean loop;
    /**
     * Chosen once, when the instance is created, from the HHConfig flag; the SoundPool and the
     * hang-up MediaPlayer both use it.
     */
    private int streamType = HHConfig.useSoundStreamMusic?AudioManager.STREAM_MUSIC:AudioManager.STREAM_RING;

    /**
     * Keeps the application context when there is one, so the long-lived singleton does not hold
     * the caller's context.
     */
    private Ring(Context context) {
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
    }

    private static Ring instance;

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static Ring instance(Context context) {
        synchronized (Ring.class) {
            if (instance == null) {
                instance = new Ring(context);
            }
            return instance;
        }
    }

    public enum RingerTypeEnum {
        CONNECTING,
        NO_RESPONSE,
        PEER_BUSY,
        PEER_REJECT,
        RING
    }

    private SoundPool.OnLoadCompleteListener onLoadCompleteListener = new  SoundPool.OnLoadCompleteListener() {
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            Log.e("onLoadComplete = ",(soundId) + " +++++++++++++++ " + status);
            // The listener checks the soundId field, not the sampleId argument, so a stop() that
            // runs before loading finishes (and resets soundId to 0) prevents playback; a status
            // of 0 means the load succeeded.
            if(soundId != 0 && status == 0) {
                if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    // The stream's volume index as a share of its maximum, the 0 to 1 range that
                    // SoundPool takes.
                    float volume = (float) audioManager.getStreamVolume( streamType ) / audioManager.getStreamMaxVolume( streamType );
                    // Priority 1 at normal rate, with loop -1 repeating until stopped and 0
                    // playing once; the returned id is kept for stop().
                    streamId = soundPool.play(soundId, volume, volume, 1, loop?-1:0, 1f);
                }
            }
        }
    };

    /**
     * play ring.
     */
    public synchronized void play(RingerTypeEnum typeEnum) {
        // When the custom ring sound flag is set, this does nothing and the caller supplies its
        // own sound.
        if(HHConfig.USE_CUSTOM_RING_SOUND)return;
        ringerTypeEnum = typeEnum;
        // This is a raw resource id that shadows the field; the field gets the pool's sample id
        // later, in play(int).
        int soundId = 0;
        switch (typeEnum) {
            case RING:
            case CONNECTING:
                soundId = R.raw.calling;
                loop = true;
                break;
            case PEER_REJECT:
            case PEER_BUSY:
            case NO_RESPONSE:
                soundId = R.raw.hangup;
                loop = false;
                break;
        }
        // For example, PEER_BUSY loads R.raw.hangup with loop false, so it plays once, while RING
        // loops R.raw.calling.
        play(soundId);
    }

    /**
     * Resetting both ids to 0 lets repeated calls skip work, and the flag check avoids
     * unregistering a receiver that is not registered, which would make unregisterReceiver throw.
     */
    public void stop() {
        try {
            if (soundPool != null) {
                if(streamId != 0) {
                    soundPool.stop(streamId);
                    streamId = 0;
                }
                if(soundId != 0) {
                    soundPool.unload(soundId);
                    soundId = 0;
                }
            }
            if (isRingModeRegister) {
                registerVolumeReceiver(false);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void play(int resId) {
        initSoundPool();
        // In silent or vibrate mode nothing is loaded and nothing plays, but the receiver stays
        // registered, so a switch back to normal triggers a replay.
        if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            soundId = soundPool.load(context, resId , 1);
            Log.e("soundId = ", soundId + " +++++++++++++++");
        }
    }

    private void initSoundPool() {
        // Runs stop() first, which unregisters the receiver, so the registration below never
        // stacks a second one.
        stop();
        if (soundPool == null) {
            // A pool of one stream, so only one tone plays at a time.
            soundPool = new SoundPool(1, streamType, 0);
            soundPool.setOnLoadCompleteListener(onLoadCompleteListener);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // This is the baseline the receiver compares against to detect a real mode change.
            ringMode = audioManager.getRingerMode();
        }
        registerVolumeReceiver(true);

    }

    private void registerVolumeReceiver(boolean isRegister) {
        if (ringModeChangeReceiver == null) {
            ringModeChangeReceiver = new RingModeChangeReceiver();
        }
        if (isRegister) {
            isRingModeRegister = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.RINGER_MODE_CHANGED");
            context.registerReceiver(ringModeChangeReceiver, filter);
        }else {
            context.unregisterReceiver(ringModeChangeReceiver);
            isRingModeRegister = false;
        }
    }

    private class RingModeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only after initialisation and only when the mode actually differs;
            // play(ringerTypeEnum) then stops, re-registers and loads again if the new mode is
            // normal.
            if (ringMode != -1 && ringMode != audioManager.getRingerMode()) {
                if (!intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                    return;
                }
                ringMode = audioManager.getRingerMode();
                play(ringerTypeEnum);
            }
        }
    }

    //==============================hang up=================================

    public void playHangUp() {
        // Independent of the SoundPool path: a prepared MediaPlayer is created if needed and
        // started.
        if(HHConfig.USE_CUSTOM_RING_SOUND)return;
        initHangupAudio(context);
        if (null != mHangUpPlayer) {
            // Replaces the seek-to-start listener set in initHangupAudio, so after one playback
            // the player is released and nulled, and the next call builds a fresh one.
            mHangUpPlayer.setOnCompletionListener(mediaPlayer -> {
                mHangUpPlayer.stop();
                mHangUpPlayer.release();
                mHangUpPlayer = null;
            });
            mHangUpPlayer.start();
        }
    }

    private void initHangupAudio(Context context) {
        if (null == mHangUpPlayer) {
            mHangUpPlayer = new MediaPlayer();
            mHangUpPlayer.setAudioStreamType(streamType);
            // The raw resource is opened as a descriptor with an offset and a length inside the
            // package, which is why setDataSource gets all three.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.hangup);
            try {
                mHangUpPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                mHangUpPlayer.setOnCompletionListener(mediaPlayer -> mHangUpPlayer.seekTo(0));
                afd.close();
                // Prepares synchronously, so start() can be called right after this method
                // returns.
                mHangUpPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, and the null check in playHangUp skips
                // start().
                mHangUpPlayer = null;
            }
        }
    }

}
