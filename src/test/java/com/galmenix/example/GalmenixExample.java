/*
 * Plays the calling app: it sets the SDK's static config, logs in with the userToken extra (or
 * demo-token when the extra is missing), starts the message screen and finishes, leaving that
 * started intent for tests to take.
 */
package com.galmenix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galmenix.android.sdk.base.user.Caches;
import com.galmenix.android.sdk.config.HHConfig;
import com.galmenix.android.sdk.module.home.HomeAct;

/**
 * The caller's part of the galmenix SDK: configure it, log the user in (extra "userToken", default
 * "demo-token"), and open its message screen, whose "视频医生" bar opens the member dialog.
 */
public class GalmenixExample extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HHConfig.pid = "demo";
        HHConfig.canShowMultiCall = true;
        String token = getIntent().getStringExtra("userToken");
        // The login happens before the start, so the message screen finds a user. Without a login
        // the screen closes with its log-in tip.
        Caches.login(this, token == null ? "demo-token" : token, "1");
        startActivity(new Intent(this, HomeAct.class));
        finish();
    }
}
