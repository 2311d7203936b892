/*
 * Full-screen VideoView with system playback controls, opened through startPlay with the video URL
 * and whether to play at once.
 */
package com.galmenix.android.sdk.module.video.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a video card's video full screen.
 */
public class HHVideoAct extends AppCompatActivity {

    public static void startPlay(Context context, String url, boolean autoPlay) {
        Intent intent = new Intent(context, HHVideoAct.class);
        intent.putExtra("url", url);
        intent.putExtra("autoPlay", autoPlay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setMediaController(new MediaController(this));
        // String.valueOf turns a missing extra into the text "null" rather than passing null to
        // Uri.parse.
        video.setVideoURI(Uri.parse(String.valueOf(getIntent().getStringExtra("url"))));
        // Without autoPlay the video waits for the user to press play in the controls.
        if (getIntent().getBooleanExtra("autoPlay", false)) video.start();
    }
}
