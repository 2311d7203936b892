// Stand-in for the call screen's side of a shared drawing.
package com.galmenix.android.sdk.module.rts.listener;

import android.view.View;
import android.view.ViewGroup;

import com.galmenix.android.sdk.module.rts.widget.RTSWindow;

public interface OnRtsUIListener {
    ViewGroup onAlertWindow();

    View onDoctorRender();

    RTSWindow createRtsWindow();

    void onClose();

    void onHangup();
}
