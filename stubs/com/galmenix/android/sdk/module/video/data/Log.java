// Stand-in for the call service's telemetry: network reports of a call are not sent anywhere.
package com.galmenix.android.sdk.module.video.data;

import android.content.Context;

public class Log {
    public static class NetInfo {
        public final int quality;
        public boolean changeNet;
        public int netType;

        public NetInfo(int quality) {
            this.quality = quality;
        }
    }

    public static void sendNetInfo(Context context, String roomId, NetInfo info) {
        android.util.Log.i("HHNetInfo", roomId + " quality=" + info.quality + " netType=" + info.netType);
    }
}
