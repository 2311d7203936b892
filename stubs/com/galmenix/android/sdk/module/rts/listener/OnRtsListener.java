// Stand-in for the drawing-signalling service's listener.
package com.galmenix.android.sdk.module.rts.listener;

import com.galmenix.android.sdk.module.rts.command.Command;
import com.galmenix.android.sdk.module.rts.entity.RTSCustomInfo;

public interface OnRtsListener {
    void onInvite(RTSCustomInfo info);

    void onControl(Command command);

    void onClose();
}
